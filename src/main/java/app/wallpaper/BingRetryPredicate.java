package app.wallpaper;

public final class BingRetryPredicate<T> implements j.a.q.d_2 {
    public static final BingRetryPredicate INSTANCE = new BingRetryPredicate<>();

    // waits five seconds, then always retries
    @Override
    public boolean a(Object throwable) throws InterruptedException {
        Thread.sleep(5000L);
        // Never gives up, so a persistent failure keeps retrying indefinitely.
        return true;
    }
}
