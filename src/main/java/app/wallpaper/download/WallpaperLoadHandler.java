/*
 * Handles a Bing image-archive response. For every image it derives a cache file from the start
 * date, the job's language tag and the portrait flag, then reuses that file or starts a download
 * kept on the job. Any failure is recorded in a shared ObjectRef. Afterwards a configuring caller
 * receives the error or all images by local broadcast. Otherwise an error reschedules the job,
 * while success picks home and lock images by configured indexes, sets them and schedules the next
 * run.
 */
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

import kotlin.jvm.internal.Ref;

import net.garnovan.android.dynamicwallpapers.services.WallpaperService;

import util.StringBuilders;

public final class WallpaperLoadHandler implements io.reactivex.functions.Consumer {
    public final WallpaperService.WallpaperJob job;
    public final WallpaperConfig config;
    public final Intent intent;

    public WallpaperLoadHandler(WallpaperService.WallpaperJob job, WallpaperConfig config, Intent intent) {
        this.job = job;
        this.config = config;
        this.intent = intent;
    }

    @Override
    public void accept(Object o) {
        WallpaperResponse response = (WallpaperResponse) o;
        // Stays null unless ErrorStringConsumer stores a failure message; the result phase
        // branches on it.
        Ref.ObjectRef<String> errorRef = new Ref.ObjectRef<>();
        Wallpaper homeWallpaper = null;
        errorRef.element = null;
        // A response without an images field keeps the empty default, so the loop is skipped and
        // the result phase runs at once.
        for (Wallpaper archive : response.images) {
            WallpaperService.WallpaperJob job = this.job;
            SimpleDateFormat dateFormat = job.dateFormat;
            Date startDate = archive.startDate;
            // Every image must carry a start date, since it names the cache file; a missing one
            // throws.
            if (startDate == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("startDate");
                throw null;
            }
            String format = dateFormat.format(startDate);
            // The name is DynamicWallpapers_, the date in the job's format, the language tag, then
            // _portraitMode with true or false, so each language and orientation is cached
            // separately.
            File file = new File(job.context.getCacheDir(), "DynamicWallpapers_" + format + "_" + job.languageTag + "_portraitMode" + this.config.portraitMode);
            // Unlike the Picsum handler there is no forced re-download: an existing file is always
            // reused.
            if (!file.exists()) {
                Log.d("WallpaperService", StringBuilders.create("Download wallpaper ").append(file.getName()).toString());
                WallpaperService.WallpaperJob downloadJob = this.job;
                BingClient bingClient = BingClient.INSTANCE;
                String url = archive.url;
                if (url == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("url");
                    throw null;
                }
                boolean portraitMode = this.config.portraitMode;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "file");
                BingApiService bingApiService = bingClient.service;
                if (bingApiService != null) {
                    // In portrait mode every "1920x1080" in the URL becomes "1080x1920" before
                    // downloading; a URL without it is left unchanged.
                    if (portraitMode) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "$this$replace");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("1920x1080", "oldValue");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("1080x1920", "newValue");
                        int index = kotlin.text.StringsKt.indexOf(url, "1920x1080", 0, false);
                        if (index >= 0) {
                            int length = url.length() - 9;
                            if (length >= 0) {
                                StringBuilder sb = new StringBuilder(length + 9);
                                int i = 0;
                                // Copies the text up to each match plus the replacement, then
                                // moves i past the 9-character match and searches again; e.g.
                                // a/1920x1080.jpg becomes a/1080x1920.jpg after one pass and the
                                // tail append.
                                do {
                                    sb.append(url, i, index).append("1080x1920");
                                    i = index + 9;
                                    if (index >= url.length()) {
                                        break;
                                    }
                                    index = kotlin.text.StringsKt.indexOf(url, "1920x1080", i, false);
                                } while (index > 0);
                                sb.append(url, i, url.length());
                                String replaced = sb.toString();
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(replaced, "stringBuilder.append(this, i, length).toString()");
                                url = replaced;
                            } else {
                                throw new OutOfMemoryError();
                            }
                        }
                    }
                    // One retry is allowed before the error reaches ErrorStringConsumer; the
                    // mapper, given the target file, emits the File that FileAssigner stores on
                    // this image.
                    io.reactivex.Observable download = bingApiService.downloadImage(url).retry(1L).flatMap(new BingDownloadMapper<>(bingClient, file));
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(download, "mApiService.downloadFile…e(file, it)\n            }");
                    downloadJob.pendingDisposable = download.subscribe(new FileAssigner<>(archive), new ErrorStringConsumer<>(this, errorRef));
                    // With no disposable on the job the handler stops here, skipping the result
                    // phase and the final dispose.
                    if (this.job.disposable == null) {
                        return;
                    }
                    String message = errorRef.element;
                    homeWallpaper = null;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApiService");
                    throw null;
                }
            } else {
                // A cached file is attached directly, with no network call.
                archive.file = file;
            }
        }
        WallpaperService.WallpaperJob currentJob = this.job;
        boolean configuring = currentJob.configuring;
        String error = errorRef.element;
        // A configuring caller gets either the error message or every image, in response order, as
        // a parcelable list via local broadcast.
        if (configuring) {
            if (error != null) {
                this.intent.putExtra("Extra.Error", error);
            } else {
                Intent resultIntent = this.intent;
                Wallpaper[] wallpapers = response.images;
                ArrayList list = new ArrayList<>();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wallpapers, "$this$toCollection");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "destination");
                for (Wallpaper wallpaper : wallpapers) {
                    list.add(wallpaper);
                }
                resultIntent.putParcelableArrayListExtra("Extra.Wallpapers", list);
            }
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.job.context).sendBroadcast(this.intent);
        } else if (error != null) {
            String languageTag = currentJob.languageTag;
            kotlin.jvm.internal.Intrinsics.checkNotNull(languageTag);
            WallpaperService.WallpaperJob.scheduleOnError(currentJob, languageTag);
        } else {
            // Unlike the Picsum path, selection and scheduling use this.config rather than
            // reloading preferences.
            WallpaperConfig config = this.config;
            Wallpaper[] wallpaperArr = response.images;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wallpaperArr, "array");
            java.util.Iterator<Wallpaper> arrayIterator = kotlin.jvm.internal.ArrayIteratorKt.iterator(wallpaperArr);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayIterator, "$this$withIndex");
            kotlin.collections.IndexingIterator<Wallpaper> it = new kotlin.collections.IndexingIterator<>(arrayIterator);
            Wallpaper lockWallpaper = null;
            while (it.hasNext()) {
                kotlin.collections.IndexedValue<Wallpaper> indexedValue = it.next();
                int index = indexedValue.getIndex();
                Wallpaper wallpaper = indexedValue.getValue();
                // An index matches only if it lies within the array; e.g. homeIndex 2 and
                // lockIndex 5 over three images pick images[2] for home and leave lock unset.
                if (index == config.homeIndex) {
                    homeWallpaper = wallpaper;
                }
                if (index == config.lockIndex) {
                    lockWallpaper = wallpaper;
                }
            }
            // Unmatched indexes fall back to the first image; an empty array leaves both null, so
            // neither screen is set.
            if (wallpaperArr.length != 0) {
                if (homeWallpaper == null) {
                    homeWallpaper = wallpaperArr[0];
                }
                if (lockWallpaper == null) {
                    lockWallpaper = wallpaperArr[0];
                }
            }
            // the fifth argument of setWallpaper, silent, is true for both screens
            if (config.homeEnabled && homeWallpaper != null) {
                // Home screen: isLockScreen false and silent true, the declared defaults of both
                // boolean arguments.
                WallpaperService.Companion.setWallpaper(currentJob.context, currentJob.wallpaperManager, homeWallpaper.file, false, true, config.portraitMode);
            }
            // Lock is set independently of home, so both get the same image when their indexes
            // match or both fall back.
            if (config.lockEnabled && lockWallpaper != null) {
                // Lock screen: the true for isLockScreen is passed; silent keeps its declared
                // default, true.
                WallpaperService.Companion.setWallpaper(currentJob.context, currentJob.wallpaperManager, lockWallpaper.file, true, true, config.portraitMode);
            }
            // The next run is scheduled through scheduleOnSuccess only on this path; errors went
            // through scheduleOnError.
            WallpaperService.WallpaperJob successJob = this.job;
            WallpaperConfig successConfig = this.config;
            String languageTag = successJob.languageTag;
            kotlin.jvm.internal.Intrinsics.checkNotNull(languageTag);
            successJob.scheduleOnSuccess(successConfig, languageTag);
        }
        // Reached on every path except the early return inside the loop.
        this.job.dispose();
    }
}
