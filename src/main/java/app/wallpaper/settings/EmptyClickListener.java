/*
 * Shared click listener that does nothing; it lets a view take taps without acting on them.
 */
package app.wallpaper.settings;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View it) {
    }
}
