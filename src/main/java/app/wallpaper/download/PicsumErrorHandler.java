package app.wallpaper.download;

import android.content.Intent;

import net.garnovan.android.dynamicwallpapers.services.WallpaperService;

public final class PicsumErrorHandler<T> implements j.a.q.b {
    public final WallpaperService.WallpaperJob job;
    public final Intent intent;

    public PicsumErrorHandler(WallpaperService.WallpaperJob job, Intent intent) {
        this.job = job;
        this.intent = intent;
    }

    /**
     * Handles failure of the whole request. While configuring, the localized message goes on the
     * intent as Extra.Error and the intent is passed on. Otherwise scheduleOnError runs for the
     * job's language tag.
     */
    @Override
    public void a(Object o) {
        Throwable throwable = (Throwable) o;
        throwable.printStackTrace();
        WallpaperService.WallpaperJob job = this.job;
        if (job.configuring) {
            Intent intent = this.intent;
            l.n.b.g_2.d(throwable, "it");
            intent.putExtra("Extra.Error", throwable.getLocalizedMessage());
            f.u.a.a.a(this.job.context).c(this.intent);
            return;
        }
        String languageTag = job.languageTag;
        l.n.b.g_2.c(languageTag);
        WallpaperService.WallpaperJob.scheduleOnError(job, languageTag);
    }
}
