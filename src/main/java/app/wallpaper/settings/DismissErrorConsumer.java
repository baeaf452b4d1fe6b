/*
 * RxJava error callback that dismisses the dialog given at construction, ending the progress
 * dialog on failure as DismissRunnable does on success.
 */
package app.wallpaper.settings;

public final class DismissErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public final androidx.appcompat.app.AlertDialog dialog;

    @Override
    public void accept(Object obj) {
        Throwable error = (Throwable) obj;
        this.dialog.dismiss();
    }

    public DismissErrorConsumer(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }
}
