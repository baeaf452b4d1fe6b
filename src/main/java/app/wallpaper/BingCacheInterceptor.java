package app.wallpaper;

import m.a0;
import m.f0;
import m.u;

public final class BingCacheInterceptor implements u {
    public final BingClient bingClient;

    @Override
    public final f0 a(u.a chain) {
        m.k0.f.f_2 realChain = (m.k0.f.f_2) chain;
        a0 request = realChain.f;
        a0.a builder = new a0.a(request);
        // force one network fetch when requested, otherwise allow cached responses up to 60 seconds old
        if (bingClient.forceNetwork) {
            builder.b(m.d_2.n);
        } else {
            builder.c("Cache-Control", "public, max-age=60");
        }
        String userAgent = bingClient.userAgent;
        if (userAgent != null) {
            builder.c("User-Agent", userAgent);
        }
        // Clearing the flag on every request makes a forced refresh apply only to the next
        // request; later requests go back to the 60-second rule.
        bingClient.forceNetwork = false;
        return realChain.b(builder.a(), realChain.b, realChain.c, realChain.d);
    }

    public BingCacheInterceptor(BingClient bingClient) {
        this.bingClient = bingClient;
    }
}
