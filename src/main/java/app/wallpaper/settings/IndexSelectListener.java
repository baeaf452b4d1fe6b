/*
 * Spinner handler that stores the selected position as the configuration's lockIndex and notifies
 * change id 1; unlike the portrait switch it triggers no reload, and clearing the selection does
 * nothing.
 */
package app.wallpaper.settings;

import android.view.View;
import android.widget.AdapterView;

import app.model.WallpaperConfig;

public final class IndexSelectListener implements AdapterView.OnItemSelectedListener {
    public final WallpaperFragment fragment;

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        WallpaperConfig conf = WallpaperFragment.getConfiguration(fragment);
        conf.lockIndex = position;
        conf.notifyChanged(1);
    }

    public IndexSelectListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }
}
