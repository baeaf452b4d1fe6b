package app.wallpaper.download;

import android.content.Intent;
import android.util.Log;

import app.api.model.WallpaperResponse;
import app.model.Wallpaper;
import app.model.WallpaperConfig;
import app.wallpaper.BingApiService;
import app.wallpaper.BingClient;
import app.wallpaper.BingDownloadMapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import l.n.b.j_2;

import net.garnovan.android.dynamicwallpapers.services.WallpaperService;

import util.StringBuilders;

/**
 * Handles a wallpaper list response. Each image is cached first; then the result is either
 * reported to the configuring caller, or home and lock wallpapers are applied and
 * scheduleOnSuccess runs.
 */
public final class WallpaperLoadHandler<T> implements j.a.q.b {
    public final WallpaperService.WallpaperJob job;
    public final WallpaperConfig config;
    public final Intent intent;

    public WallpaperLoadHandler(WallpaperService.WallpaperJob job, WallpaperConfig config, Intent intent) {
        this.job = job;
        this.config = config;
        this.intent = intent;
    }

    /**
     * This error holder is shared with every download's error consumer and stays null unless one
     * of them records a message.
     */
    @Override
    public void a(Object o) {
        WallpaperResponse response = (WallpaperResponse) o;
        j_2 errorRef = new j_2<>();
        Wallpaper homeWallpaper = null;
        errorRef.e = null;
        for (Wallpaper archive : response.images) {
            WallpaperService.WallpaperJob job = this.job;
            SimpleDateFormat dateFormat = job.dateFormat;
            // Every image needs a start date, because the date names its cache file.
            Date startDate = archive.startDate;
            if (startDate == null) {
                l.n.b.g_2.l("startDate");
                throw null;
            }
            String format = dateFormat.format(startDate);
            // There is one cache file per start date, language tag and portrait flag, e.g.
            // "DynamicWallpapers_<date>_en-US_portraitModetrue". An existing file is reused
            // without downloading.
            File file = new File(job.context.getCacheDir(), "DynamicWallpapers_" + format + "_" + job.languageTag + "_portraitMode" + this.config.portraitMode);
            if (!file.exists()) {
                Log.d("WallpaperService", StringBuilders.create("Download wallpaper ").append(file.getName()).toString());
                WallpaperService.WallpaperJob downloadJob = this.job;
                BingClient bingClient = BingClient.INSTANCE;
                String url = archive.url;
                if (url == null) {
                    l.n.b.g_2.l("url");
                    throw null;
                }
                boolean portraitMode = this.config.portraitMode;
                l.n.b.g_2.e(url, "url");
                l.n.b.g_2.e(file, "file");
                BingApiService bingApiService = bingClient.service;
                if (bingApiService != null) {
                    // Portrait mode requests the tall image by swapping the 1920x1080 token in the
                    // URL for 1080x1920. Both tokens are 9 characters, so the builder capacity,
                    // length + 9, equals the URL length.
                    if (portraitMode) {
                        l.n.b.g_2.e(url, "$this$replace");
                        l.n.b.g_2.e("1920x1080", "oldValue");
                        l.n.b.g_2.e("1080x1920", "newValue");
                        int index = l.s.f_2.d(url, "1920x1080", 0, false);
                        if (index >= 0) {
                            int length = url.length() - 9;
                            if (length >= 0) {
                                StringBuilder sb = new StringBuilder(length + 9);
                                int i = 0;
                                do {
                                    sb.append(url, i, index).append("1080x1920");
                                    i = index + 9;
                                    if (index >= url.length()) {
                                        break;
                                    }
                                    index = l.s.f_2.d(url, "1920x1080", i, false);
                                } while (index > 0);
                                sb.append(url, i, url.length());
                                String replaced = sb.toString();
                                l.n.b.g_2.d(replaced, "stringBuilder.append(this, i, length).toString()");
                                url = replaced;
                            } else {
                                throw new OutOfMemoryError();
                            }
                        }
                    }
                    j.a.f_2 download = bingApiService.downloadImage(url).c(1L).b(new BingDownloadMapper<>(bingClient, file));
                    l.n.b.g_2.d(download, "mApiService.downloadFile…e(file, it)\n            }");
                    // The subscription is kept on the job as pendingDisposable. Success stores the
                    // file on this image; failure fills the error holder.
                    downloadJob.pendingDisposable = download.d(new FileAssigner<>(archive), new ErrorStringConsumer<>(this, errorRef));
                    // If the job has no disposable, processing ends here: nothing is reported,
                    // nothing is applied and dispose is not called.
                    if (this.job.disposable == null) {
                        return;
                    }
                    String message = (String) errorRef.e;
                    homeWallpaper = null;
                } else {
                    l.n.b.g_2.l("mApiService");
                    throw null;
                }
            } else {
                // A cached copy exists, so it is reused without a network call.
                archive.file = file;
            }
        }
        WallpaperService.WallpaperJob currentJob = this.job;
        boolean configuring = currentJob.configuring;
        String error = (String) errorRef.e;
        // While configuring, the result goes back on the intent. A recorded error takes
        // precedence; otherwise all images are attached as Extra.Wallpapers.
        if (configuring) {
            if (error != null) {
                this.intent.putExtra("Extra.Error", error);
            } else {
                Intent resultIntent = this.intent;
                Wallpaper[] wallpapers = response.images;
                ArrayList list = new ArrayList<>();
                l.n.b.g_2.e(wallpapers, "$this$toCollection");
                l.n.b.g_2.e(list, "destination");
                for (Wallpaper wallpaper : wallpapers) {
                    list.add(wallpaper);
                }
                resultIntent.putParcelableArrayListExtra("Extra.Wallpapers", list);
            }
            // The same intent is passed on whether it carries the error or the list.
            f.u.a.a.a(this.job.context).c(this.intent);
        } else if (error != null) {
            String languageTag = currentJob.languageTag;
            l.n.b.g_2.c(languageTag);
            WallpaperService.WallpaperJob.scheduleOnError(currentJob, languageTag);
        } else {
            WallpaperConfig config = this.config;
            Wallpaper[] wallpaperArr = response.images;
            l.n.b.g_2.e(wallpaperArr, "array");
            l.n.b.a arrayIterator = new l.n.b.a<>(wallpaperArr);
            l.n.b.g_2.e(arrayIterator, "$this$withIndex");
            l.k.h_2 it = new l.k.h_2<>(arrayIterator);
            // Picks the images at the configured home and lock positions. An index outside the
            // array matches nothing.
            Wallpaper lockWallpaper = null;
            while (it.hasNext()) {
                l.k.g_2 indexedValue = (l.k.g_2) it.next();
                int index = indexedValue.a_5;
                Wallpaper wallpaper = (Wallpaper) indexedValue.b;
                if (index == config.homeIndex) {
                    homeWallpaper = wallpaper;
                }
                if (index == config.lockIndex) {
                    lockWallpaper = wallpaper;
                }
            }
            // Unmatched slots fall back to the first image. With an empty array both stay null, so
            // nothing is applied.
            if (wallpaperArr.length != 0) {
                if (homeWallpaper == null) {
                    homeWallpaper = wallpaperArr[0];
                }
                if (lockWallpaper == null) {
                    lockWallpaper = wallpaperArr[0];
                }
            }
            // the last argument is the Kotlin default-arguments bitmask
            if (config.homeEnabled && homeWallpaper != null) {
                // Mask 24 is 8 + 16, marking the fourth and fifth arguments, so both boolean
                // arguments here take their declared defaults.
                WallpaperService.Companion.setWallpaper$default(WallpaperService.companion, currentJob.context, currentJob.wallpaperManager, homeWallpaper.file, false, false, config.portraitMode, 24);
            }
            if (config.lockEnabled && lockWallpaper != null) {
                // Mask 16 marks only the fifth argument, so the true passed for the lock screen is
                // used.
                WallpaperService.Companion.setWallpaper$default(WallpaperService.companion, currentJob.context, currentJob.wallpaperManager, lockWallpaper.file, true, false, config.portraitMode, 16);
            }
            WallpaperService.WallpaperJob successJob = this.job;
            WallpaperConfig successConfig = this.config;
            String languageTag = successJob.languageTag;
            l.n.b.g_2.c(languageTag);
            successJob.scheduleOnSuccess(successConfig, languageTag);
        }
        // Every path that reaches here, success or error, releases the job.
        this.job.dispose();
    }
}
