/*
 * Switch listener that stores the Picsum grayscale choice in the fragment's configuration and
 * announces the change with a snackbar.
 */
package app.wallpaper.settings;

import android.widget.CompoundButton;

import app.model.WallpaperConfig;

public final class CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    public CheckedChangeListener2(PicsumPhotosFragment settings) {
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Skip when the stored value already matches, so setting the switch to its current state
        // neither calls update(1) nor shows a snackbar.
        if (PicsumPhotosFragment.getConfiguration(settings).picsumGrayscale != checked) {
            WallpaperConfig config = PicsumPhotosFragment.getConfiguration(settings);
            config.picsumGrayscale = checked;
            config.update(1);
            PicsumPhotosFragment.showConfigurationChangedSnackbar(settings);
        }
    }

    public final PicsumPhotosFragment settings;
}
