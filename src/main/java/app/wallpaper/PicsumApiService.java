/*
 * Declares the Retrofit endpoints for the Picsum source: a paged JSON list decoded into PicsumItem
 * objects, and a streamed raw download of any absolute image URL.
 */
package app.wallpaper;

import io.reactivex.Single;

import app.model.PicsumItem;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface PicsumApiService {

    @retrofit2.http.GET("/v2/list")
    Single<List<PicsumItem>> getImageList(@Query("page") int page, @Query("limit") int limit);

    @retrofit2.http.GET
    @Streaming
    io.reactivex.Observable<Response<ResponseBody>> downloadImage(@Url String url);
}
