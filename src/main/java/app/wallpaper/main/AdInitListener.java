/*
 * Shared callback for mobile ads SDK initialization; it accepts completion and ignores it, so no
 * other work waits on it.
 */
package app.wallpaper.main;

public final class AdInitListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    public static final AdInitListener INSTANCE = new AdInitListener();

    @Override
    public final void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
    }
}
