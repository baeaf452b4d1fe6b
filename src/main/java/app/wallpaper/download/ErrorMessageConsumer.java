package app.wallpaper.download;

import kotlin.jvm.internal.Ref;

public final class ErrorMessageConsumer<T> implements io.reactivex.functions.Consumer {
    public final Ref.ObjectRef errorRef;

    public ErrorMessageConsumer(PicsumLoadHandler handler, Ref.ObjectRef errorRef) {
        this.errorRef = errorRef;
    }

    /**
     * Stores the failure's localized message in the shared holder, which PicsumLoadHandler reads
     * afterwards to choose its error path.
     */
    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        Ref.ObjectRef objectRef = this.errorRef;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(throwable, "throwable");
        objectRef.element = throwable.getLocalizedMessage();
    }
}
