/*
 * Spinner listener that stores the selected blur level in the Picsum configuration and shows the
 * configuration-changed snackbar when the level actually changes.
 */
package app.wallpaper.settings;

import android.view.View;
import android.widget.AdapterView;

import app.model.WallpaperConfig;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public SpinnerSelectionListener(PicsumPhotosFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // The spinner position itself is the blur value, so entry 0 means blur 0; reselecting the
        // stored level neither calls update(1) nor shows a snackbar.
        if (PicsumPhotosFragment.getConfiguration(settings).picsumBlur != pos) {
            WallpaperConfig config = PicsumPhotosFragment.getConfiguration(settings);
            config.picsumBlur = pos;
            config.update(1);
            PicsumPhotosFragment.showConfigurationChangedSnackbar(settings);
        }
    }

    public final PicsumPhotosFragment settings;
}
