/*
 * Opens a 24-hour time picker set to the configuration's timeInDay; on confirmation it writes the
 * chosen time back, notifies change id 1 and refreshes the fragment's time label.
 */
package app.wallpaper.settings;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import app.model.WallpaperConfig;

public final class TimePickerClickListener implements View.OnClickListener {
    public final WallpaperFragment fragment;
    public final View anchorView;

    @Override
    public final void onClick(View it) {
        // the time of day is stored in minutes
        TimePickerDialog dialog = new TimePickerDialog(anchorView.getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                WallpaperConfig conf = WallpaperFragment.getConfiguration(fragment);
                // E.g. 14:30 stores 870, and reopening splits it into 870 / 60 = 14 hours and 870
                // % 60 = 30 minutes.
                conf.timeInDay = hourOfDay * 60 + minute;
                conf.notifyChanged(1);
                fragment.updateTimeText();
            }
        }, WallpaperFragment.getConfiguration(fragment).timeInDay / 60, WallpaperFragment.getConfiguration(fragment).timeInDay % 60, true);
        dialog.show();
    }

    public TimePickerClickListener(WallpaperFragment fragment, View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }
}
