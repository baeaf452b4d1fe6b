/*
 * Click listener that reloads the wallpapers of the local folder fragment, asking the holder for
 * that fragment anew on each click.
 */
package app.wallpaper.settings;

import android.view.View;

public final class ClickDelegate implements View.OnClickListener {
    public ClickDelegate(LocalFolderFragment.ClickHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        LocalFolderFragment.reloadWallpapers(holder.getFragment());
    }

    public final LocalFolderFragment.ClickHolder holder;
}
