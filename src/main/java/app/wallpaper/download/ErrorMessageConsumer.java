/*
 * Error callback for one Picsum download: it stores the throwable's localized message in the
 * ObjectRef shared with PicsumLoadHandler, replacing any earlier message.
 */
package app.wallpaper.download;

import kotlin.jvm.internal.Ref;

public final class ErrorMessageConsumer<T> implements io.reactivex.functions.Consumer {
    public final Ref.ObjectRef<String> errorRef;

    public ErrorMessageConsumer(PicsumLoadHandler handler, Ref.ObjectRef<String> errorRef) {
        this.errorRef = errorRef;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(throwable, "throwable");
        this.errorRef.element = throwable.getLocalizedMessage();
    }
}
