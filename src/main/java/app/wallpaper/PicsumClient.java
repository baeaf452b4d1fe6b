package app.wallpaper;

import h.c.e.l_2;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import m.x;

import p.d0;

public final class PicsumClient extends ImageDownloader {
    public static final PicsumClient INSTANCE = new PicsumClient();
    public PicsumApiService service;
    public m.c cache;
    public String userAgent;
    public boolean forceNetwork;

    /**
     * Call this before using service. Each call rebuilds the cache, HTTP client and service on the
     * shared INSTANCE.
     */
    public static final void setCache(File cacheDir, String userAgent) {
        // 10485760 bytes is 10 × 1024 × 1024, so the disk cache holds up to 10 MiB.
        INSTANCE.cache = new m.c(cacheDir, 10485760L);
        PicsumClient client = INSTANCE;
        client.userAgent = userAgent;
        m.l0.a.a_2 level = m.l0.a.a_2.NONE;
        m.l0.a loggingInterceptor = new m.l0.a();
        loggingInterceptor.c = level;
        x.b clientBuilder = new x.b();
        clientBuilder.j = client.cache;
        clientBuilder.k = null;
        // The interceptor reads userAgent and forceNetwork from this same instance on every
        // request.
        clientBuilder.a(new PicsumCacheInterceptor(client));
        clientBuilder.a(loggingInterceptor);
        clientBuilder.z = m.k0.c.d("timeout", 60L, TimeUnit.SECONDS);
        clientBuilder.y = m.k0.c.d("timeout", 60L, TimeUnit.SECONDS);
        x okHttpClient = new x(clientBuilder);
        l_2 gsonBuilder = new l_2();
        gsonBuilder.h_4 = "yyyyMMdd";
        h.c.e.k_2 gson = gsonBuilder.a();
        d0.b retrofitBuilder = new d0.b();
        retrofitBuilder.a("https://picsum.photos");
        p.j0.a.a converterFactory = new p.j0.a.a(gson);
        retrofitBuilder.d.add(Objects.requireNonNull(converterFactory, "factory == null"));
        p.i0.a.h_2 callAdapterFactory = new p.i0.a.h_2(null, false);
        retrofitBuilder.e.add(Objects.requireNonNull(callAdapterFactory, "factory == null"));
        retrofitBuilder.b = Objects.requireNonNull((m.e_2.a) Objects.requireNonNull(okHttpClient, "client == null"), "factory == null");
        // 创建 API 接口
        Object apiService = retrofitBuilder.b().b(PicsumApiService.class);
        client.service = (PicsumApiService) apiService;
    }
}
