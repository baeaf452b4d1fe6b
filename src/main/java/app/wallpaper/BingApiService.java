/*
 * Declares the Retrofit endpoints for the Bing source: a JSON archive query decoded into
 * WallpaperResponse, and a raw image download.
 */
package app.wallpaper;

import io.reactivex.Single;

import app.api.model.WallpaperResponse;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface BingApiService {

    @retrofit2.http.GET("/HPImageArchive.aspx")
    Single<WallpaperResponse> getImageArchive(@Query("format") String format, @Query("idx") int idx, @Query("n") int n, @Query("mkt") String mkt);

    @retrofit2.http.GET
    @Streaming
    io.reactivex.Observable<Response<ResponseBody>> downloadImage(@Url String url);
}
