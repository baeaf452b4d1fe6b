package net.garnovan.android.dynamicwallpapers

import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.model.WallpaperConfig
import app.model.WallpaperMode
import app.wallpaper.PicsumClient
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import net.garnovan.android.dynamicwallpapers.services.WallpaperService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.ExternalStorageDocuments

class WorkerTest : AppTest() {
    private val manager get() = shadowOf(WallpaperManager.getInstance(app))

    private fun configure(json: String) = prefs.edit().putString("Pref.Configuration", json).commit()

    private fun nextRun(): WorkInfo? = WorkManager.getInstance(app).getWorkInfosForUniqueWork(App.WORK_NAME).get()
        .firstOrNull { it.state == WorkInfo.State.ENQUEUED && it.initialDelayMillis > 0 }

    /** Runs the worker now through WorkManager, as the enable switch does, and waits for the next run. */
    private fun runWorker(): WorkInfo {
        App.enqueueWallpapers(app, "en-US", 0)
        waitUntil("next run enqueued", 60) { nextRun() != null }
        return nextRun()!!
    }

    private fun minutesUntil(hour: Int, minute: Int): Long {
        val now = Calendar.getInstance()
        val next = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            if (!after(now)) add(Calendar.DAY_OF_MONTH, 1)
        }
        return TimeUnit.MILLISECONDS.toMinutes(next.timeInMillis - now.timeInMillis)
    }

    @Test fun bingRunSetsTheChosenDaysAndSchedulesTheTimeOfDay() {
        configure("""{"enabled":true,"mode":"BING","homeIndex":2,"lockIndex":9,"timeInDay":450}""")
        val next = runWorker()
        waitUntil("wallpapers set") { manager.getBitmap(WallpaperManager.FLAG_SYSTEM) != null && manager.getBitmap(WallpaperManager.FLAG_LOCK) != null }
        assertEquals(1, prefs.getInt("Pref.RatingSetCount", 0))
        assertEquals(minutesUntil(7, 30).toDouble(), TimeUnit.MILLISECONDS.toMinutes(next.initialDelayMillis).toDouble(), 1.0)
        // Home is the third day's picture; the lock index lies past the eight days, so it takes the first.
        val days = app.cacheDir.listFiles()!!.filter { it.name.startsWith("DynamicWallpapers_2") }.sortedByDescending { it.name }
        fun sameAs(bitmap: Bitmap, file: File) = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = 2 })
            .getPixel(5, 5).let { Color.red(it) / 8 == Color.red(bitmap.getPixel(5, 5)) / 8 && Color.green(it) / 8 == Color.green(bitmap.getPixel(5, 5)) / 8 }
        assertTrue(sameAs(manager.getBitmap(WallpaperManager.FLAG_SYSTEM)!!, days[2]))
        assertTrue(sameAs(manager.getBitmap(WallpaperManager.FLAG_LOCK)!!, days[0]))
        assertEquals("/HPImageArchive.aspx?format=js&idx=0&n=8&mkt=en-US", server.requests.first().path)
    }

    @Test fun picsumRunSetsOnlyTheEnabledScreenAndSchedulesItsRecurrence() {
        configure("""{"enabled":true,"mode":"PICSUM_PHOTOS","homeEnabled":false,"picsumphotos.recurrent":30}""")
        val next = runWorker()
        assertEquals(30.0, TimeUnit.MILLISECONDS.toMinutes(next.initialDelayMillis).toDouble(), 1.0)
        assertNotNull(manager.getBitmap(WallpaperManager.FLAG_LOCK))
        assertNull(manager.getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test fun localRunSetsImagesOfTheStoredFolder() {
        val tree = ExternalStorageDocuments.serve(Environment.getExternalStorageDirectory(), "Pictures")
        val bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        File(Environment.getExternalStorageDirectory(), "Pictures/only.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        prefs.edit().putString("Pref.LocalFolderUri", tree.toString()).commit()
        configure("""{"enabled":true,"mode":"LOCAL","localRecurrent":60}""")
        val next = runWorker()
        assertEquals(60.0, TimeUnit.MILLISECONDS.toMinutes(next.initialDelayMillis).toDouble(), 1.0)
        assertEquals(Color.GREEN, manager.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.getPixel(5, 5))
        assertEquals(Color.GREEN, manager.getBitmap(WallpaperManager.FLAG_LOCK)!!.getPixel(5, 5))
    }

    @Test fun serverErrorRetriesAnHourLater() {
        server.failing = true
        configure("""{"enabled":true,"mode":"BING","timeInDay":450}""")
        val next = runWorker()
        assertEquals(60.0, TimeUnit.MILLISECONDS.toMinutes(next.initialDelayMillis).toDouble(), 1.5)
        assertNull(manager.getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test fun aDisabledCycleIsNotRescheduledAndPassedTimesMoveToTomorrow() {
        val broadcasts = LocalBroadcastManager.getInstance(app)
        val now = Calendar.getInstance()
        fun reschedule() = broadcasts.sendBroadcast(Intent("IntentReceiver.RescheduleJOb").putExtra("Extra.LanguageTag", "de-DE")
            .putExtra("Extra.Hour", now.get(Calendar.HOUR_OF_DAY)).putExtra("Extra.Minute", now.get(Calendar.MINUTE)))
        configure("""{"enabled":false}""")
        reschedule()
        idle()
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork(App.WORK_NAME).get().isEmpty())
        configure("""{"enabled":true}""")
        reschedule()
        waitUntil("run enqueued") { nextRun() != null }
        assertEquals(TimeUnit.DAYS.toMinutes(1).toDouble(), TimeUnit.MILLISECONDS.toMinutes(nextRun()!!.initialDelayMillis).toDouble(), 2.0)
    }

    @Test fun successTimeIsTheTimeOfDayForBingAndNowPlusTheRecurrenceOtherwise() {
        configure("""{"mode":"LOCAL"}""")
        val job = WallpaperService.WallpaperJob(app, true, "fr-FR")
        val sent = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { sent += intent }
        }, IntentFilter("IntentReceiver.RescheduleJOb"))
        job.scheduleOnSuccess(WallpaperConfig().apply { mode = WallpaperMode.BING; timeInDay = 450; picsumRecurrent = 30 }, "fr-FR")
        val later = Calendar.getInstance().apply { add(Calendar.MINUTE, 90) }
        job.scheduleOnSuccess(WallpaperConfig().apply { mode = WallpaperMode.PICSUM_PHOTOS; timeInDay = 450; picsumRecurrent = 90 }, "fr-FR")
        idle()
        assertEquals(listOf(7, 30), listOf(sent[0].getIntExtra("Extra.Hour", -1), sent[0].getIntExtra("Extra.Minute", -1)))
        assertEquals("fr-FR", sent[0].getStringExtra("Extra.LanguageTag"))
        assertEquals(later.get(Calendar.HOUR_OF_DAY), sent[1].getIntExtra("Extra.Hour", -1))
        assertEquals(later.get(Calendar.MINUTE).toDouble(), sent[1].getIntExtra("Extra.Minute", -1).toDouble(), 1.0)
    }

    @Test fun cacheCleanerEmptiesThePicsumCacheKeeps32PhotosAndDropsOldDays() {
        val httpCache = PicsumClient.INSTANCE.cache!!.directory.apply { mkdirs() }
        File(httpCache, "journal").writeText("x")
        val dir = File(app.cacheDir, "clean").apply { mkdirs() }
        repeat(40) { File(dir, "DynamicWallpapers_picsum_photos_${it}__").writeText("p") }
        val format = SimpleDateFormat("yyyyMMdd", Locale.US)
        fun day(daysAgo: Int) = format.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -daysAgo) }.time)
        val old = File(dir, "DynamicWallpapers_${day(11)}_en-US_portraitModetrue").apply { writeText("o") }
        val recent = File(dir, "DynamicWallpapers_${day(9)}_en-US_portraitModetrue").apply { writeText("r") }
        val other = File(dir, "keep.txt").apply { writeText("k") }
        WallpaperService.CacheCleaner(format, dir.listFiles()).run()
        assertTrue(httpCache.listFiles()!!.isEmpty())
        assertEquals(32, dir.listFiles()!!.count { it.name.startsWith("DynamicWallpapers_picsum_photos") })
        assertFalse(old.exists())
        assertTrue(recent.exists() && other.exists())
    }
}
