/*
 * Handles a list of Picsum photos. For each item it builds a cache file name from the id and the
 * configured grayscale and blur options, then reuses that file or starts a download kept on the
 * job. Any download failure is recorded in a shared ObjectRef. Afterwards it broadcasts the result
 * to a configuring caller, reschedules on error, or sets random home and lock photos and schedules
 * the next run. The job is then disposed.
 */
package app.wallpaper.download;

import android.content.Intent;
import android.util.Log;

import app.model.PicsumItem;
import app.model.WallpaperConfig;
import app.wallpaper.PicsumApiService;
import app.wallpaper.PicsumClient;
import app.wallpaper.PicsumDownloadMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

import net.garnovan.android.dynamicwallpapers.services.WallpaperService;

import util.StringBuilders;

public final class PicsumLoadHandler implements io.reactivex.functions.Consumer {
    public final WallpaperService.WallpaperJob job;
    public final WallpaperConfig config;
    /**
     * When true, any cached file for an item is deleted first, so that item is always downloaded
     * again.
     */
    public final boolean forceDownload;
    public final Intent intent;

    public PicsumLoadHandler(WallpaperService.WallpaperJob job, WallpaperConfig config, boolean forceDownload, Intent intent) {
        this.job = job;
        this.config = config;
        this.forceDownload = forceDownload;
        this.intent = intent;
    }

    @Override
    public void accept(Object o) {
        List<? extends PicsumItem> items = (List<? extends PicsumItem>) o;
        // Null means no error; ErrorMessageConsumer writes the failure message here and the result
        // phase below reads it.
        Ref.ObjectRef<String> errorRef = new Ref.ObjectRef<>();
        errorRef.element = null;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(items, "it");
        for (PicsumItem picsumItem : items) {
            String id = picsumItem.id();
            String blur = "";
            String grayscale;
            if (this.config.picsumGrayscale) {
                grayscale = "grayscale";
            } else {
                grayscale = "";
            }
            int blurLevel = this.config.picsumBlur;
            // Blur is only added for levels 1 to 10: a level of 3 gives "blur=3", while 0 or 11
            // leaves it empty.
            if (1 <= blurLevel && 10 >= blurLevel) {
                blur = StringBuilders.create("blur=").append(this.config.picsumBlur).toString();
            }
            // Each id, grayscale and blur combination gets its own cache file, e.g. id 10 with
            // grayscale and blur 3 gives DynamicWallpapers_picsum_photos_10_grayscale_blur=3.
            File file = new File(this.job.context.getCacheDir(), "DynamicWallpapers_picsum_photos_" + id + "_" + grayscale + "_" + blur);
            if (this.forceDownload) {
                file.delete();
            }
            if (file.exists()) {
                picsumItem.file = file;
            } else {
                Log.d("WallpaperService", StringBuilders.create("Download wallpaper ").append(file.getName()).toString());
                // The base comes from the dynamicwallpapers.picsum.url system property, defaulting
                // to the Picsum host. Both query parts are always joined, so id 10 with grayscale
                // and blur 3 yields /id/10/1920/1080?grayscale&blur=3, and with neither option the
                // query is just "&".
                String url = System.getProperty("dynamicwallpapers.picsum.url", "https://picsum.photos") + "/id/" + picsumItem.id() + "/1920/1080?" + grayscale + "&" + blur;
                WallpaperService.WallpaperJob job = this.job;
                PicsumClient picsumClient = PicsumClient.INSTANCE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "file");
                PicsumApiService picsumApiService = picsumClient.service;
                // The client's service must be initialized before any download, otherwise an
                // uninitialized-property exception is thrown.
                if (picsumApiService == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApiService");
                    throw null;
                }
                // One retry is allowed before the error reaches ErrorMessageConsumer; the mapper,
                // given the target file, emits the File that PicsumFileConsumer attaches to the
                // item.
                io.reactivex.Observable download = picsumApiService.downloadImage(url).retry(1L).flatMap(new PicsumDownloadMapper<>(picsumClient, file));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(download, "mApiService.downloadFile…e(file, it)\n            }");
                job.pendingDisposable = download.subscribe(new PicsumFileConsumer<>(picsumItem), new ErrorMessageConsumer<>(this, errorRef));
                // If the job has no disposable at this point, the handler stops here, skipping the
                // result phase and the final dispose.
                if (this.job.disposable == null) {
                    return;
                }
                String message = errorRef.element;
            }
        }
        WallpaperService.WallpaperJob currentJob = this.job;
        boolean configuring = currentJob.configuring;
        String error = errorRef.element;
        // A configuring caller gets either the error message or all items as a parcelable list,
        // through a local broadcast on the job's context.
        if (configuring) {
            if (error != null) {
                this.intent.putExtra("Extra.Error", error);
            } else {
                Intent resultIntent = this.intent;
                ArrayList list = new ArrayList<>();
                kotlin.collections.CollectionsKt.toCollection(items, list);
                resultIntent.putParcelableArrayListExtra("Extra.Wallpapers", list);
            }
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.job.context).sendBroadcast(this.intent);
        } else if (error != null) {
            String languageTag = currentJob.languageTag;
            kotlin.jvm.internal.Intrinsics.checkNotNull(languageTag);
            WallpaperService.WallpaperJob.scheduleOnError(currentJob, languageTag);
        } else {
            // Home and lock enablement come from configuration reloaded from preferences, and that
            // reloaded config goes to scheduleOnSuccess; portrait mode still comes from
            // this.config.
            WallpaperConfig loadConfiguration = WallpaperService.companion.loadConfiguration(currentJob.preferences, currentJob.context);
            // the fifth argument of setWallpaper, silent, is true for both screens
            if (loadConfiguration.homeEnabled) {
                // Each screen shuffles the items independently, so home and lock may get different
                // photos; an empty list makes get(0) throw.
                File homeFile = kotlin.collections.CollectionsKt.take(kotlin.collections.CollectionsKt.shuffled(items), 1).get(0).file;
                // An item with no file attached is skipped for this screen.
                if (homeFile != null) {
                    Log.d("WallpaperService", StringBuilders.create("picsum home: ").append(homeFile.getAbsolutePath()).toString());
                    WallpaperService.Companion companion = WallpaperService.companion;
                    WallpaperService.WallpaperJob homeJob = this.job;
                    // Both boolean arguments take their declared defaults: not the lock screen, silent.
                    WallpaperService.Companion.setWallpaper(homeJob.context, homeJob.wallpaperManager, homeFile, false, true, this.config.portraitMode);
                }
            }
            if (loadConfiguration.lockEnabled) {
                File lockFile = kotlin.collections.CollectionsKt.take(kotlin.collections.CollectionsKt.shuffled(items), 1).get(0).file;
                if (lockFile != null) {
                    Log.d("WallpaperService", StringBuilders.create("picsum lock: ").append(lockFile.getAbsolutePath()).toString());
                    WallpaperService.Companion companion = WallpaperService.companion;
                    WallpaperService.WallpaperJob lockJob = this.job;
                    // The lock-screen true is passed; silent keeps its declared default, true.
                    WallpaperService.Companion.setWallpaper(lockJob.context, lockJob.wallpaperManager, lockFile, true, true, this.config.portraitMode);
                }
            }
            WallpaperService.WallpaperJob successJob = this.job;
            String languageTag = successJob.languageTag;
            kotlin.jvm.internal.Intrinsics.checkNotNull(languageTag);
            successJob.scheduleOnSuccess(loadConfiguration, languageTag);
        }
        // Reached on every path except the early return inside the loop.
        this.job.dispose();
    }
}
