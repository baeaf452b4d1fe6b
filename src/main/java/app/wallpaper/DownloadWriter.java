/*
 * Writes one HTTP response body to a file each time the Observable is subscribed and emits that
 * file. After copying, the byte count on disk is checked against the declared content length. On a
 * mismatch the partial file is deleted and an error is emitted, and any exception while copying is
 * printed and passed to onError. Both streams are closed in finally whatever the outcome.
 */
package app.wallpaper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class DownloadWriter<T> implements io.reactivex.ObservableOnSubscribe<File> {
    public final Response<ResponseBody> response;
    public final File file;

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<File> emitter) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            ResponseBody body = response.body();
            long contentLength = body.contentLength();
            // FileOutputStream creates or truncates the file, so each subscription rewrites it
            // from the start.
            outputStream = new FileOutputStream(file);

            inputStream = body.byteStream();
            // Copies in chunks of the Kotlin standard library's default buffer size, 8 KB.
            kotlin.io.ByteStreamsKt.copyTo(inputStream, outputStream, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);

            // an unknown length (-1) is accepted, otherwise the written size must match
            if (contentLength == -1L || contentLength == file.length()) {
                // emit the file
                if (file == null) {
                    emitter.onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
                } else if (!emitter.isDisposed()) {
                    emitter.onNext(file);
                }
                // complete and dispose
                emitter.onComplete();
            } else {
                // Removes the incomplete file so no truncated image is left in place.
                file.delete();
                emitter.onError(new Exception("Downloading error"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        } finally {
            // The input is closed first; an IOException from either close escapes subscribe itself
            // rather than going through the emitter.
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    public DownloadWriter(Response<ResponseBody> response, File file) {
        this.response = response;
        this.file = file;
    }
}
