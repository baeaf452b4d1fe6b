/*
 * Base class for both clients. download only wraps the response and target file in a
 * DownloadWriter, so nothing is written until the returned Observable is subscribed.
 */
package app.wallpaper;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ImageDownloader {
    public final synchronized io.reactivex.Observable<File> download(File file, Response<ResponseBody> response) {
        DownloadWriter writer = new DownloadWriter<>(response, file);
        io.reactivex.Observable<File> observable = io.reactivex.Observable.create(writer);
        return observable;
    }
}
