/*
 * RxJava completion action that dismisses the dialog given at construction, closing the modal
 * progress shown while a wallpaper is applied.
 */
package app.wallpaper.settings;

public final class DismissRunnable implements io.reactivex.functions.Action {
    public final androidx.appcompat.app.AlertDialog dialog;

    @Override
    public final void run() {
        this.dialog.dismiss();
    }

    public DismissRunnable(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }
}
