/*
 * Spinner listener that writes the chosen recurrence interval in minutes to the Picsum
 * configuration, using a list that must line up with the spinner entries by position.
 */
package app.wallpaper.settings;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.model.WallpaperConfig;

public final class RecurrentMinutesListener implements AdapterView.OnItemSelectedListener {
    public RecurrentMinutesListener(PicsumPhotosFragment settings, ArrayList minutesList) {
        this.settings = settings;
        this.minutesList = minutesList;
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        WallpaperConfig config = PicsumPhotosFragment.getConfiguration(settings);
        // Entries must be Numbers; for example, position 2 of [15, 30, 60] stores 60. Unlike the
        // other listeners, it calls update(1) even for an unchanged value and shows no snackbar.
        Object minutes = minutesList.get(pos);
        config.picsumRecurrent = ((Number) minutes).intValue();
        config.update(1);
    }

    public final PicsumPhotosFragment settings;
    public final ArrayList minutesList;
}
