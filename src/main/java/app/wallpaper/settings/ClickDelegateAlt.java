/*
 * Same reload as the other delegate but bound to the alternate holder type; each click fetches the
 * holder's fragment and reloads its wallpapers.
 */
package app.wallpaper.settings;

import android.view.View;

public final class ClickDelegateAlt implements View.OnClickListener {
    public ClickDelegateAlt(LocalFolderFragment.ClickHolderAlt holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        LocalFolderFragment.reloadWallpapers(holder.getFragment());
    }

    public final LocalFolderFragment.ClickHolderAlt holder;
}
