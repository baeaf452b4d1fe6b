package app.wallpaper.settings;

/**
 * Dismisses the dialog and serves as the completion handler in saveWallpaper.
 */
public final class DismissRunnable implements j.a.q.a {
    public final f.b.k.g_2 dialog;

    @Override
    public final void run() {
        this.dialog.dismiss();
    }

    public DismissRunnable(f.b.k.g_2 dialog) {
        this.dialog = dialog;
    }
}
