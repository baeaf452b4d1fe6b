/*
 * Sets up the process-wide services and schedules the background wallpaper work. onCreate
 * configures Fresco without native code, gives the Bing and Picsum clients their cache folders,
 * creates the Billing that MainActivity wraps in a Checkout, and registers RescheduleReceiver on
 * the local broadcast bus. The receiver and MainActivity's enable switch both reach
 * enqueueWallpapers, which keeps one pending run under WORK_NAME.
 */
package net.garnovan.android.dynamicwallpapers

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.wallpaper.BingClient
import app.wallpaper.PicsumClient
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.soloader.nativeloader.NativeLoader
import com.facebook.soloader.nativeloader.SystemDelegate
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit
import net.garnovan.android.dynamicwallpapers.paid.R
import net.garnovan.android.dynamicwallpapers.services.WallpaperService
import org.solovyev.android.checkout.Billing

class App : Application(), Configuration.Provider {

    lateinit var billing: Billing

    override fun onCreate() {
        super.onCreate()
        // Fresco with its Java decoders only; downsampling also shrinks PNG thumbnails.
        NativeLoader.initIfUninitialized(SystemDelegate())
        val pipeline = ImagePipelineConfig.newBuilder(this)
            .setDownsampleEnabled(true)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
        pipeline.experiment().setNativeCodeDisabled(true)
        Fresco.initialize(this, pipeline.build(), null, false)
        BingClient.setCache(File(cacheDir, "bing"), packageName)
        PicsumClient.setCache(File(cacheDir, "picsum"), packageName)
        // The store's public key comes with the release build; until then no purchase verifies.
        billing = Billing(this, object : Billing.DefaultConfiguration() {
            override fun getPublicKey(): String = getString(R.string.billing_public_key)
        })
        // Because it is registered with the local manager, only broadcasts sent through
        // LocalBroadcastManager with this exact action reach the receiver.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(RescheduleReceiver(), IntentFilter("IntentReceiver.RescheduleJOb"))
    }

    // No startup provider without manifest merging: WorkManager asks the application.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()

    /** Enqueues the next run at Extra.Hour:Extra.Minute (tomorrow once that time has passed). */
    class RescheduleReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // Nothing is scheduled while the stored configuration is disabled, so a reschedule
            // broadcast that arrives after the switch was turned off has no effect.
            if (!WallpaperService.loadConfiguration(preferences, context).enabled) return
            val now = Calendar.getInstance()
            val next = (now.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, intent.getIntExtra("Extra.Hour", 0))
                set(Calendar.MINUTE, intent.getIntExtra("Extra.Minute", 0))
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                // Worked example: at 09:15 with Extra.Hour 7 and Extra.Minute 30, 07:30 today is
                // not after now, so one day is added and the delay comes to 22 h 15 min. A target
                // equal to now also rolls over to tomorrow.
                if (!after(now)) add(Calendar.DAY_OF_MONTH, 1)
            }
            // A missing language tag becomes an empty string, and the delay is the target minus
            // now in milliseconds.
            enqueueWallpapers(context, intent.getStringExtra("Extra.LanguageTag") ?: "",
                next.timeInMillis - now.timeInMillis)
        }
    }

    companion object {
        const val WORK_NAME = "WallpaperService"

        fun enqueueWallpapers(context: Context, languageTag: String, delayMillis: Long) {
            // Each request runs WallpaperService once after the delay, with Extra.Configuring set
            // to 0 and the language tag as input.
            val request = OneTimeWorkRequest.Builder(WallpaperService::class.java)
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                .setInputData(workDataOf("Extra.Configuring" to 0, "Extra.LanguageTag" to languageTag))
                .build()
            // REPLACE cancels any run still pending under WORK_NAME, so at most one queued run
            // exists at a time.
            WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        }
    }
}
