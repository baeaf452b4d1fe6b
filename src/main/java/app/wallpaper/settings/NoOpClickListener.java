/*
 * Stateless click listener that ignores every click; the shared INSTANCE spares creating one per
 * view.
 */
package app.wallpaper.settings;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    public NoOpClickListener() {
    }

    @Override
    public final void onClick(View it) {
    }
}
