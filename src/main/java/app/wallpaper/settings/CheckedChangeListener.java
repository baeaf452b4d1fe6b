/*
 * Switch handler for portrait mode: when the new checked state differs from the stored
 * configuration, it writes the state, notifies change id 1 and calls loadWallpapers(true).
 */
package app.wallpaper.settings;

import android.widget.CompoundButton;

import app.model.WallpaperConfig;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final WallpaperFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Equal values return early, so setting the switch to its current state triggers no
        // reload.
        if (WallpaperFragment.getConfiguration(fragment).portraitMode != checked) {
            WallpaperConfig conf = WallpaperFragment.getConfiguration(fragment);
            conf.portraitMode = checked;
            conf.notifyChanged(1);
            fragment.loadWallpapers(true);
        }

    }

    public CheckedChangeListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }
}
