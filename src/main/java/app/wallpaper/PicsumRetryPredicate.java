package app.wallpaper;

public final class PicsumRetryPredicate<T> implements j.a.q.d_2 {
    public static final PicsumRetryPredicate INSTANCE = new PicsumRetryPredicate<>();

    // waits five seconds, then always retries
    @Override
    public boolean a(Object throwable) throws InterruptedException {
        Thread.sleep(5000L);
        // Never gives up, so a persistent failure keeps retrying indefinitely.
        return true;
    }
}
