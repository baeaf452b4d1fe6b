/*
 * Retry predicate shared through INSTANCE that blocks the calling thread for 5000 ms before
 * answering, spacing out each resubscription.
 */
package app.wallpaper;

public final class BingRetryPredicate<T> implements io.reactivex.functions.Predicate<Throwable> {
    public static final BingRetryPredicate INSTANCE = new BingRetryPredicate<>();

    // waits five seconds, then always retries
    @Override
    public boolean test(Throwable throwable) throws InterruptedException {
        Thread.sleep(5000L);
        return true;
    }
}
