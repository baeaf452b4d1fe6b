/*
 * RxJava action carrying one wallpaper request: the context, the manager, the source object and
 * the home and lock screen flags. It hands the request to WallpaperService on whichever scheduler
 * subscribes; BaseWallpaperFragment.saveWallpaper subscribes on the io scheduler.
 */
package app.wallpaper.settings;

import android.app.WallpaperManager;
import android.content.Context;

import net.garnovan.android.dynamicwallpapers.services.WallpaperService;

public final class WallpaperApplyRunnable implements io.reactivex.functions.Action {
    public final Context context;
    public final WallpaperManager wallpaperManager;
    public final Object file;
    public final boolean homeScreen;
    public final boolean lockScreen;

    @Override
    public final void run() {
        WallpaperService.Companion service = WallpaperService.companion;
        Context applicationContext = this.context.getApplicationContext();
        // Passes the application context rather than the caller's; the fifth argument is fixed at
        // false.
        service.setWallpaper(applicationContext, this.wallpaperManager, this.file, this.homeScreen, false, this.lockScreen);
    }

    public WallpaperApplyRunnable(Context context, WallpaperManager wallpaperManager, Object file, boolean homeScreen, boolean lockScreen) {
        this.context = context;
        this.wallpaperManager = wallpaperManager;
        this.file = file;
        this.homeScreen = homeScreen;
        this.lockScreen = lockScreen;
    }
}
