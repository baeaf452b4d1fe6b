/*
 * Retry predicate shared through INSTANCE that blocks the calling thread for 5000 ms before
 * answering, spacing out each resubscription.
 */
package app.wallpaper;

public final class PicsumRetryPredicate<T> implements io.reactivex.functions.Predicate<Throwable> {
    public static final PicsumRetryPredicate INSTANCE = new PicsumRetryPredicate<>();

    // waits five seconds, then always retries
    @Override
    public boolean test(Throwable throwable) throws InterruptedException {
        Thread.sleep(5000L);
        return true;
    }
}
