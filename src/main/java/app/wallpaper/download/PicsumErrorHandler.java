/*
 * Error callback that prints the stack trace. When the job is configuring, it sends the localized
 * message as Extra.Error through a local broadcast of the stored intent. Otherwise it reschedules
 * the job through scheduleOnError.
 */
package app.wallpaper.download;

import android.content.Intent;

import net.garnovan.android.dynamicwallpapers.services.WallpaperService;

public final class PicsumErrorHandler implements io.reactivex.functions.Consumer {
    public final WallpaperService.WallpaperJob job;
    public final Intent intent;

    public PicsumErrorHandler(WallpaperService.WallpaperJob job, Intent intent) {
        this.job = job;
        this.intent = intent;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        throwable.printStackTrace();
        WallpaperService.WallpaperJob job = this.job;
        if (job.configuring) {
            Intent intent = this.intent;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(throwable, "it");
            intent.putExtra("Extra.Error", throwable.getLocalizedMessage());
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.job.context).sendBroadcast(this.intent);
            return;
        }
        // checkNotNull throws if the job has no language tag, so scheduleOnError is never reached
        // without one.
        String languageTag = job.languageTag;
        kotlin.jvm.internal.Intrinsics.checkNotNull(languageTag);
        WallpaperService.WallpaperJob.scheduleOnError(job, languageTag);
    }
}
