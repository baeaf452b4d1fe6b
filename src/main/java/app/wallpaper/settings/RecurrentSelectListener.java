/*
 * Spinner handler for the local folder screen that looks up the selected position in a list of
 * values given at construction, stores that value as localRecurrent and notifies change id 1.
 */
package app.wallpaper.settings;

import android.view.View;
import android.widget.AdapterView;

import app.model.WallpaperConfig;

import java.util.ArrayList;

public final class RecurrentSelectListener implements AdapterView.OnItemSelectedListener {
    public final LocalFolderFragment configFragment;
    public final ArrayList recurrentMinutesList;

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        WallpaperConfig configuration = this.configFragment.configuration;

        // The list must follow the spinner's order and length and hold Numbers; a position past
        // its end throws. E.g. list [15, 30, 60] with position 1 stores 30.
        Object minutes = this.recurrentMinutesList.get(position);
        configuration.localRecurrent = ((Number) minutes).intValue();
        configuration.notifyChanged(1);
    }

    public RecurrentSelectListener(LocalFolderFragment configFragment, ArrayList list) {
        this.configFragment = configFragment;
        this.recurrentMinutesList = list;
    }
}
