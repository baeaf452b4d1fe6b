package app.wallpaper.main;

import net.garnovan.android.dynamicwallpapers.paid.R;

/**
 * View ids that the listeners outside the app's R package look up.
 */
public final class ViewIds {
    public static final int drawer_layout = R.id.drawer_layout;

    private ViewIds() {
    }
}
