/*
 * Changes the home and lock screen wallpaper from one of three sources: a Bing image archive, a
 * Picsum image list, or images in a local folder. Each worker run reads the saved JSON
 * configuration, disposes any previous WallpaperJob and builds a new one, and that job's init does
 * the work. The network modes subscribe on an IO scheduler and pass results to handler objects
 * that receive the job, while the local mode picks images, sets them and reschedules at once.
 * setWallpaper decodes, downsamples, rotates by EXIF and center-crops a File or DocumentFile
 * before handing it to WallpaperManager, and results and next run times go out as local
 * broadcasts.
 */
package net.garnovan.android.dynamicwallpapers.services

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat.PNG
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.N
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import androidx.exifinterface.media.ExifInterface
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.model.WallpaperConfig
import app.model.WallpaperMode.BING
import app.model.WallpaperMode.LOCAL
import app.model.WallpaperMode.PICSUM_PHOTOS as PICSUM
import app.wallpaper.BingClient
import app.wallpaper.BingRetryPredicate
import app.wallpaper.PicsumClient
import app.wallpaper.PicsumRetryPredicate
import app.wallpaper.download.DownloadErrorHandler
import app.wallpaper.download.PicsumErrorHandler
import app.wallpaper.download.PicsumLoadHandler
import app.wallpaper.download.WallpaperLoadHandler
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The mode under the name the job reads. */
private val WallpaperConfig.wallpaperMode get() = mode

/**
 * A WorkManager Worker, so doWork runs on a background thread supplied by WorkManager, and the
 * synchronous decoding in the local mode happens off the main thread.
 */
class WallpaperService(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    /**
     * Helpers that the job uses to read the configuration, list local images and set wallpapers.
     */
    companion object {
        /** The companion under the name the Java download handlers read. */
        @JvmField val companion = this

        /**
         * Reads the configuration stored as JSON under Pref.Configuration. When nothing is stored,
         * getString yields the empty string, Gson returns null for it, and a default disabled
         * config is built with the device's first locale tag and lockIndex 1.
         */
        fun loadConfiguration(sharedPref: SharedPreferences, context: Context): WallpaperConfig {
            val json = sharedPref.getString("Pref.Configuration", "")
            Log.d("WallpaperService", "configuration: $json")
            val wallpaperConfig = Gson().fromJson(json, WallpaperConfig::class.java)
                ?: WallpaperConfig().apply {
                    enabled = false
                    // Below API 24 only the language code is available, so the fallback tag may be
                    // just a language such as "en" rather than a full tag.
                    languageTag = if (SDK_INT >= N) {
                        context.resources.configuration.locales[0].toLanguageTag()
                    } else {
                        @Suppress("deprecation")
                        context.resources.configuration.locale.language
                    }
                    lockIndex = 1
                }
            // portraitMode is computed only when the stored JSON never held that key, so a saved
            // choice is kept. The test reduces to portrait unless the layout size is XLARGE:
            // small, normal and large screens all give true.
            if (json == null || !json.contains("portraitMode")) {
                val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
                wallpaperConfig.portraitMode =
                        !(size > Configuration.SCREENLAYOUT_SIZE_NORMAL && size >= Configuration.SCREENLAYOUT_SIZE_XLARGE)
            }
            return wallpaperConfig
        }

        /**
         * Decodes an image, fits it to the screen's aspect ratio and sets it as home (FLAG_SYSTEM)
         * or lock (FLAG_LOCK) wallpaper. inputFile must be a File or a DocumentFile; any other
         * non-null type fails the cast. With silent false, the outcome is broadcast as
         * IntentReceiver.WallpapersSet with Extra.Error and Extra.WallpaperType (0 home, 1 lock).
         */
        @Suppress("deprecation")
        fun setWallpaper(
            applicationContext: Context, wallpaperManager: WallpaperManager, inputFile: Any?,
            isLockScreen: Boolean = false, silent: Boolean = true, useDisplaySize: Boolean = false
        ) {
            // Lock-screen wallpapers need the flag API added in API 24, so earlier devices skip
            // the call entirely, with no broadcast.
            if (isLockScreen && SDK_INT < N) return
            if (inputFile == null) return
            applicationContext.resources.displayMetrics.run {
                // The target size is the manager's desired minimum dimensions, unless those are
                // unset (0) or useDisplaySize is true; in either of those cases the raw display
                // pixels are used.
                val screenWidth = if (wallpaperManager.desiredMinimumWidth > 0 && !useDisplaySize)
                    wallpaperManager.desiredMinimumWidth else widthPixels
                val screenHeight = if (wallpaperManager.desiredMinimumHeight > 0 && !useDisplaySize)
                    wallpaperManager.desiredMinimumHeight else heightPixels
                val screenRatio = screenWidth.toFloat() / screenHeight
                // reqSize is the longer target side. The sample-size loop picks the largest power
                // of two that still leaves both decoded sides above it.
                val reqSize = screenWidth.coerceAtLeast(screenHeight)
                val isFileInput = inputFile is File
                val extension = if (isFileInput) (inputFile as File).extension
                else getFileExtension((inputFile as DocumentFile).name)
                var bitmap: Bitmap? = null
                if (isFileInput) {
                    try {
                        // The first pass only reads the dimensions into options and allocates no
                        // pixels. A fresh stream is opened for the second pass because the first
                        // one has been consumed.
                        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        BitmapFactory.decodeStream(FileInputStream(inputFile as File), null, options).run {
                            val (height: Int, width: Int) = options.outHeight to options.outWidth
                            // Example: reqSize 2340 and an 8000x6000 image give halves 3000 and
                            // 4000. Size 1 passes the loop test, size 2 fails because 1500 < 2340,
                            // and the result is 2, so the image decodes at 4000x3000.
                            val inSampleSize = if (height > reqSize || width > reqSize) {
                                val halfHeight: Int = height / 2
                                val halfWidth: Int = width / 2
                                var size = 1
                                while (halfHeight / size > reqSize && halfWidth / size > reqSize)
                                    size *= 2
                                size
                            } else 1
                            options.inSampleSize = inSampleSize
                            options.inJustDecodeBounds = false
                            bitmap = BitmapFactory.decodeStream(FileInputStream(inputFile), null, options)
                        }
                    } catch (e: Exception) { }
                } else {
                    // For a DocumentFile the image is read through a content-resolver file
                    // descriptor, which can be decoded twice without reopening. It is closed once
                    // decoding is done.
                    val parcelFileDescriptor = applicationContext.contentResolver
                        .openFileDescriptor((inputFile as DocumentFile).uri, "r")
                    val fileDescriptor = parcelFileDescriptor?.fileDescriptor
                    try {
                        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options).run {
                            val (height: Int, width: Int) = options.outHeight to options.outWidth
                            // Same power-of-two sample-size rule as the File branch.
                            val inSampleSize = if (height > reqSize || width > reqSize) {
                                val halfHeight: Int = height / 2
                                val halfWidth: Int = width / 2
                                var size = 1
                                while (halfHeight / size > reqSize && halfWidth / size > reqSize)
                                    size *= 2
                                size
                            } else 1
                            options.inSampleSize = inSampleSize
                            options.inJustDecodeBounds = false
                            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                        }
                    } catch (e: Exception) {
                        // A failed decode leaves bitmap null, which skips orientation handling and
                        // later reports an error when not silent.
                        bitmap = null
                    }
                    parcelFileDescriptor?.close()
                    // Orientation is read from a second stream on the same URI, since the
                    // descriptor is already closed at this point.
                    if (extension.lowercase() != ".png" && bitmap != null) {
                        val inputStream = applicationContext.contentResolver
                            .openInputStream((inputFile as DocumentFile).uri)
                        val orientation: Int = if (isFileInput) {
                            try {
                                ExifInterface((inputFile as File).absolutePath).getAttributeInt(
                                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                                )
                            } catch (e: Exception) { 0 }
                        } else {
                            try {
                                if (inputStream != null) ExifInterface(inputStream).getAttributeInt(
                                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                                ) else 0
                            } catch (e: Exception) { 0 }
                        }
                        inputStream?.close()

                        // Values follow the EXIF orientation tag: 2 and 4 mirror, 3 rotates 180, 6
                        // and 8 rotate 90 and 270, and 5 and 7 mirror then rotate. Orientation 0
                        // from a failed read matches no branch and leaves an identity matrix.
                        if (orientation != 1) {
                            val matrix = Matrix()
                            when (orientation) {
                                2 -> matrix.preScale(-1.0f, 1.0f)
                                3 -> {
                                    matrix.postRotate(180f)
                                }
                                4 -> matrix.preScale(1.0f, -1.0f)
                                5 -> {
                                    matrix.preScale(-1.0f, 1.0f)
                                    matrix.postRotate(270f)
                                }
                                8 -> matrix.postRotate(270f)
                                6 -> matrix.postRotate(90f)
                                7 -> {
                                    matrix.preScale(-1.0f, 1.0f)
                                    matrix.postRotate(90f)
                                }
                            }
                            bitmap.let {
                                val newBitmap = Bitmap.createBitmap(
                                    it!!, 0, 0, it.width, it.height, matrix, false
                                )
                                // createBitmap can return the source itself when the matrix
                                // changes nothing, so the old bitmap is recycled only when a new
                                // one was made.
                                if (it != newBitmap) it.recycle()
                                bitmap = newBitmap
                            }
                        }
                    }
                }

                // The crop keeps the bitmap's full extent on one axis and trims the other equally
                // from both sides to match the screen ratio. Example: screen 1080x2340 and bitmap
                // 4000x3000 give screenRatio 0.46, which is below bitmapRatio 1.33. So width is
                // 1080*3000/2340 = 1384, x = 1308, and the rect is (1308, 0, 2692, 3000).
                bitmap?.run {
                    val (bitmapWidth, bitmapHeight) = this.width to this.height
                    val bitmapRatio = bitmapWidth.toFloat() / bitmapHeight
                    val (width, height) =
                        if (screenRatio < bitmapRatio)
                            (screenWidth * bitmapHeight / screenHeight) to bitmapHeight
                        else
                            bitmapWidth to (screenHeight * bitmapWidth / screenWidth)
                    val x = (bitmapWidth - width) / 2
                    val y = (bitmapHeight - height) / 2
                    val rect = Rect(x, y, bitmapWidth - x, bitmapHeight - y)
                    var result: Int
                    try {
                        val byteOut = ByteArrayOutputStream()
                        // The bitmap is re-encoded as PNG in memory so setStream can take it; PNG
                        // is lossless, so the quality argument 0 has no effect.
                        compress(PNG, 0, byteOut)
                        val byteStream = ByteArrayInputStream(byteOut.toByteArray())
                        if (SDK_INT >= N)
                            // On API 24+ the crop rect and target flag are passed, and the third
                            // argument allows the wallpaper to be included in backups.
                            wallpaperManager.setStream(
                                byteStream, rect, true,
                                if (isLockScreen) WallpaperManager.FLAG_LOCK else WallpaperManager.FLAG_SYSTEM
                            )
                        else
                            wallpaperManager.setStream(byteStream)
                        result = 1
                    } catch (e: Exception) {
                        // If the stream path throws, setBitmap is tried instead. On API 24+ its
                        // return value is kept, and 0 is treated as failure in the broadcast.
                        if (SDK_INT >= N) {
                            result = wallpaperManager.setBitmap(
                                this, rect, true,
                                if (isLockScreen) WallpaperManager.FLAG_LOCK else WallpaperManager.FLAG_SYSTEM
                            )
                            Log.d("SetWallPaper", "Lock screen = $isLockScreen, bitmap result: $result")
                        } else {
                            wallpaperManager.setBitmap(this)
                            result = 1
                        }
                    }
                    // The bitmap is recycled after being handed to the manager, so it must not be
                    // used past this point.
                    recycle()
                    if (!silent) {
                        val intent = Intent("IntentReceiver.WallpapersSet")
                        intent.putExtra("Extra.Error", result == 0)
                        intent.putExtra("Extra.WallpaperType", if (isLockScreen) 1 else 0)
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                    }
                }
                // A file that could not be decoded is reported as a failed set too.
                if (bitmap == null && !silent) LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                    Intent("IntentReceiver.WallpapersSet").putExtra("Extra.Error", true)
                        .putExtra("Extra.WallpaperType", if (isLockScreen) 1 else 0))
            }
        }

        /**
         * Lists the jpg and png images of the wallpaper folder. On API 29+ the folder is the
         * document tree whose URI is saved under Pref.LocalFolderUri, and path is ignored; below
         * that, path is listed directly. The entries are DocumentFile or File to match, which is
         * what setWallpaper dispatches on.
         */
        fun getLocalImageFiles(context: Context?, path: String): List<Any> {
            if (context == null) return listOf()
            var files: Array<out Any>? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
                sharedPref.getString("Pref.LocalFolderUri", null)?.let { treeUriStr ->
                    val treeUri = Uri.parse(treeUriStr)
                    val df = DocumentFile.fromTreeUri(context, treeUri)
                    df?.listFiles()
                } ?: arrayOf<DocumentFile>()
            } else File(path).listFiles()

            // A missing tree, an unreadable directory and an empty folder all end here with an
            // empty list.
            if (files.isNullOrEmpty()) {
                Log.d("WallpaperService", "getLocalImageFiles, files is null or empty")
                return listOf()
            }
            val imageFiles: MutableList<Any> = mutableListOf()
            files.forEach {
                val (file, isFile, extension) = if (SDK_INT >= Build.VERSION_CODES.Q) {
                    val df = it as DocumentFile
                    Triple(df.exists(), df.isFile, getFileExtension(df.name))
                } else {
                    val f = it as File
                    Triple(f.exists(), f.isFile, f.extension)
                }
                // The extension test ignores case, so "JPG" counts, but "jpeg" does not.
                if (file && isFile && extension.lowercase() in listOf("jpg", "png"))
                    imageFiles.add(it)
            }
            if (imageFiles.isEmpty()) {
                Log.d("WallpaperService", "getLocalImageFiles, imageFiles is null or empty")
                return listOf()
            }
            return imageFiles
        }

        /**
         * Returns the text after the last dot, without the dot. Example: "photo.jpg" gives "jpg",
         * while ".nomedia" gives "" because the dot is at index 0. A null name or a name without a
         * dot also gives "".
         */
        fun getFileExtension(fileName: String?): String {
            val i = fileName?.lastIndexOf('.') ?: -1
            return if (i > 0) fileName!!.substring(i + 1) else ""
        }
    }

    /**
     * The job started by the last doWork call on this worker instance, kept so a later call can
     * dispose it first.
     */
    var job: WallpaperJob? = null

    /**
     * Reads Extra.Configuring (1 means configuring) and Extra.LanguageTag from the input data,
     * falling back to 0 and "" when a key is missing or has another type. Returns success right
     * after starting the job, without waiting for any network subscription it opened.
     */
    override fun doWork(): Result {
        val configuring = inputData.run {
            val value = keyValueMap["Extra.Configuring"]
            if (value is Int) value else 0
        }
        val languageTag = inputData.run {
            val value = keyValueMap["Extra.LanguageTag"]
            if (value is String) value else null
        } ?: ""
        Log.d("WallpaperService", "WallpaperService onStartJob: configuring = $configuring, languageTag = $languageTag")
        job?.dispose()
        job = WallpaperJob(applicationContext, configuring == 1, languageTag)
        // Pref.RatingSetCount counts only the runs that were not started while configuring.
        if (configuring != 1) {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            val ratingSetCount = sharedPreferences.getInt("Pref.RatingSetCount", 0)
            sharedPreferences.edit().putInt("Pref.RatingSetCount", ratingSetCount + 1).apply()
        }
        return Result.success()
    }

    /**
     * Performs one wallpaper change in its initializer, chosen by the configured mode. Its fields
     * are exposed with JvmField so the load and error handlers, which receive this job, can reach
     * the context, manager, preferences and subscriptions.
     */
    class WallpaperJob constructor(applicationContext: Context, @JvmField val configuring: Boolean, @JvmField var languageTag: String?) {
        @JvmField val context = applicationContext
        @JvmField val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        @JvmField val wallpaperManager = WallpaperManager.getInstance(context)
        /**
         * Uses yyyyMMdd with a fixed US locale and is passed to CacheCleaner to read dates in
         * cached file names.
         */
        @JvmField val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        /**
         * The active download subscription; dispose() cancels it and clears it.
         */
        @JvmField var disposable: Disposable? = null

        @JvmField var pendingDisposable: Disposable? = null

        init {
            // A null tag is replaced with "" so the non-null assertions below hold.
            if (languageTag == null) {
                languageTag = ""
            }
            Log.d("WallpaperService", "WallpaperService onStartJob: configuring = $configuring, languageTag = $languageTag")
            val wallpaperConfig = loadConfiguration(preferences, context)

            when (wallpaperConfig.wallpaperMode) {
                BING -> {
                    // The cache is trimmed on a separate thread while the request runs. The
                    // configuration is then read a second time, and that copy goes to the load
                    // handler.
                    CacheCleaner(dateFormat, context.cacheDir.listFiles()).start()
                    val currentConfig = loadConfiguration(preferences, context)
                    val intent = Intent("IntentReceiver.WallpapersGot")
                    // Requests the image archive with the arguments "js", 0 and 8 plus the
                    // language tag on the IO scheduler, retrying once when BingRetryPredicate
                    // allows. Results and errors go to the handlers together with the job and the
                    // IntentReceiver.WallpapersGot intent.
                    disposable = BingClient.mApiService.getImageArchive("js", 0, 8, languageTag!!)
                        .subscribeOn(Schedulers.io())
                        .retry(1, BingRetryPredicate.INSTANCE)
                        .subscribe(WallpaperLoadHandler(this, currentConfig, intent),
                            DownloadErrorHandler(this, intent))
                }
                LOCAL -> {
                    Log.d("WallpaperService", "executeLocalFolderWallpapers")
                    getLocalImageFiles(context, wallpaperConfig.localPath).run {
                        if (this.isNotEmpty()) {
                            if (wallpaperConfig.homeEnabled) {
                                // Home and lock screens each draw their own random image, so they
                                // may get different files or the same one.
                                val inputFile = this.shuffled().take(1)[0]
                                setWallpaper(context, wallpaperManager, inputFile, useDisplaySize = wallpaperConfig.portraitMode)
                            }

                            if (wallpaperConfig.lockEnabled) {
                                val inputFile = this.shuffled().take(1)[0]
                                setWallpaper(context, wallpaperManager, inputFile, true, useDisplaySize = wallpaperConfig.portraitMode)
                            }

                            // Rescheduling and disposal happen only when at least one image was
                            // found; an empty folder returns without a reschedule broadcast.
                            scheduleOnSuccess(wallpaperConfig, languageTag!!)
                            dispose()
                        }
                    }
                }
                PICSUM -> {
                    val forceNetwork = PicsumClient.INSTANCE.forceNetwork
                    CacheCleaner(dateFormat, context.cacheDir.listFiles()).start()
                    val intent = Intent("IntentReceiver.WallpapersPicsumPhotosGot")
                    // A random page from 1 to 110 is requested with 8 items per page. forceNetwork
                    // is read before the request and passed to the handler.
                    val page = (1..110).shuffled().first()
                    disposable = PicsumClient.mApiService.getImageList(page, 8)
                        .subscribeOn(Schedulers.io())
                        .retry(1, PicsumRetryPredicate.INSTANCE)
                        .subscribe(
                            PicsumLoadHandler(this, wallpaperConfig, forceNetwork, intent),
                            PicsumErrorHandler(this, intent)
                        )
                }
            }
        }

        /**
         * Broadcasts the next run time as hour and minute in IntentReceiver.RescheduleJOb. Bing
         * runs at a fixed minute of the day, so timeInDay 450 gives 7:30. Local and Picsum run a
         * set number of minutes after now, so 30 minutes at 10:45 gives 11:15, with Calendar
         * carrying past midnight.
         */
        fun scheduleOnSuccess(wallpaperConfig: WallpaperConfig, languageTag: String) {
            val (h, m) = if (wallpaperConfig.wallpaperMode == BING)
                with(wallpaperConfig.timeInDay) { (this / 60) to (this % 60) }
            else {
                (if (wallpaperConfig.wallpaperMode == LOCAL) wallpaperConfig.localRecurrent
                else wallpaperConfig.picsumRecurrent).let { minutes ->
                    with(Calendar.getInstance()) {
                        this.timeInMillis = (this.timeInMillis) + (minutes * 60 * 1000)
                        (get(Calendar.HOUR_OF_DAY) to get(Calendar.MINUTE))
                    }
                }
            }
            Log.d("WallpaperService", "scheduleOnSuccess, next time = $h:$m")
            val intent = Intent("IntentReceiver.RescheduleJOb").apply {
                putExtra("Extra.LanguageTag", languageTag)
                putExtra("Extra.Hour", h)
                putExtra("Extra.Minute", m)
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        /**
         * Cancels the download subscription and any pending one; only the first is reset to null.
         */
        fun dispose() {
            disposable?.dispose()
            disposable = null
            pendingDisposable?.dispose()
        }

        companion object {
            /**
             * After a failure the next run is set one hour from now by counting minutes of the
             * day. For example, 14:25 gives 925 minutes, which are split back into 15 and 25.
             */
            @JvmStatic fun scheduleOnError(job: WallpaperJob, languageTag: String) {
                val (h, m) = with(Calendar.getInstance()) {
                    (get(Calendar.HOUR_OF_DAY) + 1) * 60 + get(Calendar.MINUTE)
                }.let { (it / 60) to (it % 60) }
                Log.d("WallpaperService", "scheduleOnError, next time = $h:$m")
                val intent = Intent("IntentReceiver.RescheduleJOb").apply {
                    putExtra("Extra.LanguageTag", languageTag)
                    putExtra("Extra.Hour", h)
                    putExtra("Extra.Minute", m)
                }
                LocalBroadcastManager.getInstance(job.context).sendBroadcast(intent)
            }
        }
    }

    /**
     * Runs on its own thread to remove cached images from the file list the caller passes in.
     * currentDate is taken when the cleaner is built, not when it runs.
     */
    class CacheCleaner(
        private val dateFormat: SimpleDateFormat,
        private val files: Array<File>?
    ) : Thread() {

        private val currentDate = Calendar.getInstance().time

        override fun run() {
            // Every file in the Picsum client's cache directory is deleted. Then random Picsum
            // photo files are removed until at most 32 remain, so 40 such files lose 8.
            PicsumClient.INSTANCE.cache?.directory?.listFiles()?.forEach { it.delete() }
            files?.filter { it.isFile && it.name.startsWith("DynamicWallpapers_picsum_photos") }
                ?.run {
                    if (this.size > 32)
                        this.shuffled().take(this.size - 32).forEach { it.delete() }
                }
            // Files whose name carries a date older than ten days are removed
            files?.let {
                for (file in it) {
                    // The list was taken before the thread started, so files deleted by the first
                    // step are skipped here through exists().
                    if (!file.isFile || !file.exists()) continue
                    if (!file.name.startsWith("DynamicWallpapers")) continue
                    // The date is the second underscore-separated part, as in
                    // DynamicWallpapers_<yyyyMMdd>_.... Names without an underscore, and parts
                    // that fail to parse, are skipped.
                    val fileNameParts = file.name.split("_")
                    if (fileNameParts.size < 2) continue
                    try {
                        dateFormat.parse(fileNameParts[1])?.apply {
                            // A file is removed once its date lies more than ten days (864,000,000
                            // ms) before currentDate.
                            if (currentDate.time > this.time + 10 * 24 * 60 * 60 * 1000) {
                                Log.d(CacheCleaner::class.java.name, "Delete old file: ${file.name}")
                                file.delete()
                            }
                        }
                    } catch (ignored: Exception) { }
                }
            }
        }
    }

}
