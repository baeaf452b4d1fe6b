/*
 * OkHttp interceptor that rewrites every request made by the Picsum client, picking its cache
 * policy and adding the client's user agent when one is set. It reads forceNetwork and userAgent
 * from the shared client instance, so the flag set there controls only the next request that
 * passes through.
 */
package app.wallpaper;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public final class PicsumCacheInterceptor implements Interceptor {
    public final PicsumClient picsumClient;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // force one network fetch when requested, otherwise allow cached responses up to 60 seconds old
        if (picsumClient.forceNetwork) {
            builder.cacheControl(okhttp3.CacheControl.FORCE_NETWORK);
        } else {
            builder.header("Cache-Control", "public, max-age=60");
        }
        String userAgent = picsumClient.userAgent;
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        // Reset after use, so a later request goes back to the 60-second cache rule unless the
        // flag is set again.
        picsumClient.forceNetwork = false;
        return chain.proceed(builder.build());
    }

    public PicsumCacheInterceptor(PicsumClient picsumClient) {
        this.picsumClient = picsumClient;
    }
}
