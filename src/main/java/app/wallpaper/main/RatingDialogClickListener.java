/*
 * Handler for the rating dialog's button: it opens the store page through the activity, then
 * records under Pref.RatingHasPressedRate that rate was pressed.
 */
package app.wallpaper.main;

import android.content.DialogInterface;

import net.garnovan.android.dynamicwallpapers.MainActivity;

public final class RatingDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RatingDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.openStore("net.garnovan.android.dynamicwallpapers.paid");
        MainViewModel viewModel = activity.viewModel;

        // apply() writes the flag to disk asynchronously.
        viewModel.preferences.edit().putBoolean("Pref.RatingHasPressedRate", true).apply();
    }
}
