/*
 * Holds the single Picsum client and builds its network stack. setCache must run before service or
 * mApiService is read, since both stay null until then. It makes a disk cache in cacheDir and an
 * OkHttp client whose PicsumCacheInterceptor reads userAgent and forceNetwork from this same
 * instance. The Retrofit instance on top parses dates as yyyyMMdd with Gson and returns RxJava 2
 * types. Calling setCache again builds a new stack and replaces both service fields.
 */
package app.wallpaper;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class PicsumClient extends ImageDownloader {
    public static final PicsumClient INSTANCE = new PicsumClient();
    public PicsumApiService service;
    /** The service under the name the wallpaper job reads. */
    public static PicsumApiService mApiService;
    public okhttp3.Cache cache;
    public String userAgent;
    /**
     * Set to true to make the next request skip the cache; PicsumCacheInterceptor sets it back to
     * false.
     */
    public boolean forceNetwork;

    public static final void setCache(File cacheDir, String userAgent) {
        // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB cache limit.
        INSTANCE.cache = new okhttp3.Cache(cacheDir, 10485760L);
        PicsumClient client = INSTANCE;
        client.userAgent = userAgent;
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        // Level NONE keeps the logger in the chain but logs nothing.
        loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.cache(client.cache);
        clientBuilder.addInterceptor(new PicsumCacheInterceptor(client));
        clientBuilder.addInterceptor(loggingInterceptor);
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = clientBuilder.build();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyyMMdd");
        com.google.gson.Gson gson = gsonBuilder.create();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The system property overrides the host, for example to point at a local server; without
        // it the public Picsum host is used.
        retrofitBuilder.baseUrl(System.getProperty("dynamicwallpapers.picsum.url", "https://picsum.photos"));
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
        retrofitBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        retrofitBuilder.client(okHttpClient);
        // 创建 API 接口
        Object apiService = retrofitBuilder.build().create(PicsumApiService.class);
        client.service = (PicsumApiService) apiService;
        mApiService = client.service;
    }
}
