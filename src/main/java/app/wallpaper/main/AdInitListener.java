package app.wallpaper.main;

/**
 * Shared stateless instance. The initialization status is ignored.
 */
public final class AdInitListener implements h.c.b.b.a.x.c {
    public static final AdInitListener INSTANCE = new AdInitListener();

    @Override
    public final void a(h.c.b.b.a.x.b initializationStatus) {
    }
}
