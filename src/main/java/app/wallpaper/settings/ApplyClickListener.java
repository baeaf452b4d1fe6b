/*
 * Button listener that asks the given Picsum settings fragment to reload its wallpapers through
 * the retry path, passing true, on each click.
 */
package app.wallpaper.settings;

import android.view.View;

public final class ApplyClickListener implements View.OnClickListener {
    public ApplyClickListener(PicsumPhotosFragment settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        PicsumPhotosFragment.reloadWallpapersFromRetry(settings, true);
    }

    public final PicsumPhotosFragment settings;
}
