/*
 * RxJava mapping function that turns a streamed download response into an Observable which writes
 * the body to the fixed target file, by handing both to the client's download method.
 */
package app.wallpaper;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class BingDownloadMapper<T, R> implements io.reactivex.functions.Function<Response<ResponseBody>, io.reactivex.Observable<File>> {
    public final BingClient bingClient;
    public final File file;

    @Override
    public io.reactivex.Observable<File> apply(Response<ResponseBody> response) {
        return bingClient.download(file, response);
    }

    public BingDownloadMapper(BingClient bingClient, File file) {
        this.bingClient = bingClient;
        this.file = file;
    }
}
