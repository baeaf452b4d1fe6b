package app.wallpaper.settings;

/**
 * Dismisses the dialog on error. The Throwable is cast but not otherwise used.
 */
public final class DismissErrorConsumer<T> implements j.a.q.b {
    public final f.b.k.g_2 dialog;

    @Override
    public void a(Object obj) {
        Throwable error = (Throwable) obj;
        this.dialog.dismiss();
    }

    public DismissErrorConsumer(f.b.k.g_2 dialog) {
        this.dialog = dialog;
    }
}
