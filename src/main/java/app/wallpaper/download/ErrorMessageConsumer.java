package app.wallpaper.download;

import l.n.b.j_2;

public final class ErrorMessageConsumer<T> implements j.a.q.b {
    public final j_2 errorRef;

    public ErrorMessageConsumer(PicsumLoadHandler handler, j_2 errorRef) {
        this.errorRef = errorRef;
    }

    /**
     * Stores the failure's localized message in the shared holder, which PicsumLoadHandler reads
     * afterwards to choose its error path.
     */
    @Override
    public void a(Object o) {
        Throwable throwable = (Throwable) o;
        j_2 objectRef = this.errorRef;
        l.n.b.g_2.d(throwable, "throwable");
        objectRef.e = throwable.getLocalizedMessage();
    }
}
