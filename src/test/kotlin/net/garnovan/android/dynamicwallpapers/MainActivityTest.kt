package net.garnovan.android.dynamicwallpapers

import android.Manifest
import android.app.AlertDialog as PlatformAlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.provider.Settings
import android.view.ViewGroup
import android.widget.GridView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.listener.ProductsListener
import app.model.Product
import app.model.WallpaperMode
import app.purchase.ui.OpenIntentsDialogFragment
import app.wallpaper.settings.LocalFolderFragment
import app.wallpaper.settings.PicsumPhotosFragment
import app.wallpaper.settings.WallpaperFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import net.garnovan.android.dynamicwallpapers.paid.R
import net.garnovan.android.dynamicwallpapers.services.WallpaperService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class MainActivityTest : AppTest() {

    private fun MainActivity.fragment() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun MainActivity.modeSpinner(): AppCompatSpinner = fragment()!!.requireView().findViewById(R.id.spinner_mode)

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test fun startShowsHeaderDrawerAndStoredModeFragment() {
        val activity = start()
        assertTrue(activity.fragment() is WallpaperFragment)
        assertEquals(activity.getString(R.string.status_disabled), activity.view<android.widget.TextView>(R.id.text_view_status).text)
        assertEquals(1, activity.view<com.google.android.material.navigation.NavigationView>(R.id.navigation_view).menu.size())

        prefs.edit().putString("Pref.Configuration", """{"mode":"LOCAL"}""").commit()
        assertTrue(start().fragment() is LocalFolderFragment)
    }

    @Test fun modeSpinnerStoresTheModeAndReplacesTheFragment() {
        val activity = start()
        waitUntil("mode spinner filled") { activity.modeSpinner().adapter?.count == 3 }
        activity.modeSpinner().setSelection(WallpaperMode.PICSUM_PHOTOS.value)
        idle()
        assertTrue(activity.fragment() is PicsumPhotosFragment)
        assertEquals(WallpaperMode.PICSUM_PHOTOS, WallpaperService.loadConfiguration(prefs, app).mode)
        assertTrue(start().fragment() is PicsumPhotosFragment)
    }

    @Test fun unknownKeysInTheStoredConfigurationLeaveTheDefaults() {
        prefs.edit().putString("Pref.Configuration", """{"unknown":3,"lockIndex":4}""").commit()
        val config = WallpaperService.loadConfiguration(prefs, app)
        assertEquals(WallpaperMode.BING, config.mode)
        assertEquals(4, config.lockIndex)
        assertTrue(config.homeEnabled && config.lockEnabled && !config.enabled)
    }

    @Test fun enableSwitchEnqueuesOrCancelsTheWorker() {
        val activity = start()
        val switch = activity.view<SwitchMaterial>(R.id.switch_enable)
        switch.performClick()
        idle()
        assertTrue(WallpaperService.loadConfiguration(prefs, app).enabled)
        assertEquals(activity.getString(R.string.status_enabled), activity.view<android.widget.TextView>(R.id.text_view_status).text)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(App.WORK_NAME)
        assertEquals(1, work.get().size)

        switch.performClick()
        idle()
        assertFalse(WallpaperService.loadConfiguration(prefs, app).enabled)
        assertEquals(activity.getString(R.string.status_disabled), activity.view<android.widget.TextView>(R.id.text_view_status).text)
        waitUntil("work cancelled") { WorkManager.getInstance(app).getWorkInfosForUniqueWork(App.WORK_NAME).get().all { it.state.isFinished } }
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork(App.WORK_NAME).get().any { it.state == WorkInfo.State.CANCELLED })
    }

    @Test fun collapseButtonHidesTheHeaderAndANewScreenKeepsItHidden() {
        val activity = start()
        val settings = activity.fragment()!!.requireView().findViewById<ViewGroup>(R.id.group_settings)
        activity.view<android.view.View>(R.id.image_button_collapse_expand).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, settings.layoutParams.height)
        assertTrue(prefs.getBoolean("Pref.HeaderSettingsHidden", false))

        val next = start()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, next.fragment()!!.requireView().findViewById<ViewGroup>(R.id.group_settings).layoutParams.height)
        next.view<android.view.View>(R.id.image_button_collapse_expand).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(prefs.getBoolean("Pref.HeaderSettingsHidden", true))
    }

    @Test fun menuButtonOpensTheDrawer() {
        val activity = start()
        activity.view<android.view.View>(R.id.button_menu).performClick()
        // The drawer slides in on drawn frames.
        val frame = android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888)
        repeat(30) {
            activity.window.decorView.draw(android.graphics.Canvas(frame))
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue(activity.view<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))
    }

    private fun addSettingsActivity(name: String) {
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.power"; this.name = name; nonLocalizedLabel = name }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), info)
    }

    @Test fun powerPromptOpensTheOneSettingsScreen() {
        addSettingsActivity("com.example.power.Settings")
        val activity = start()
        activity.view<android.view.View>(R.id.image_button_auto_start_on_boot).performClick()
        latestDialog().getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("com.example.power.Settings", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test fun powerPromptOffersAChoiceOfSeveralAndExplains() {
        addSettingsActivity("com.example.power.First")
        addSettingsActivity("com.example.power.Second")
        val activity = start()
        activity.view<android.view.View>(R.id.image_button_auto_start_on_boot).performClick()
        latestDialog().getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag(OpenIntentsDialogFragment::class.java.name) as OpenIntentsDialogFragment
        val grid = sheet.requireView().findViewById<GridView>(R.id.grid_view_open_intents)
        assertEquals(2, grid.adapter.count)
        grid.performItemClick(null, 1, 1)
        assertEquals("com.example.power.Second", shadowOf(activity).nextStartedActivity.component!!.className)

        activity.view<android.view.View>(R.id.image_button_auto_start_on_boot).performClick()
        latestDialog().getButton(PlatformAlertDialog.BUTTON_NEUTRAL).performClick()
        idle()
        assertEquals(activity.getString(R.string.msg_power_management_restrictions_explanation),
            latestDialog().findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }

    @Test fun powerPromptWithNoSettingsScreenDoesNothing() {
        val activity = start()
        activity.view<android.view.View>(R.id.image_button_auto_start_on_boot).performClick()
        latestDialog().getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(activity.supportFragmentManager.findFragmentByTag(OpenIntentsDialogFragment::class.java.name))
    }

    @Test fun ratingPromptAppearsOnceEnoughWallpapersWereSetAndRateOpensTheStore() {
        prefs.edit().putInt("Pref.RatingSetCount", MainActivity.RATING_SET_COUNT - 1).commit()
        start()
        assertNull(ShadowDialog.getLatestDialog())

        prefs.edit().putInt("Pref.RatingSetCount", MainActivity.RATING_SET_COUNT).commit()
        val activity = start()
        latestDialog().getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("market://details?id=net.garnovan.android.dynamicwallpapers.paid", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(prefs.getBoolean("Pref.RatingHasPressedRate", false))
    }

    @Test fun wallpaperSetResultsAreToldWhileShown() {
        val activity = start()
        val broadcasts = LocalBroadcastManager.getInstance(app)
        broadcasts.sendBroadcast(Intent("IntentReceiver.WallpapersSet").putExtra("Extra.Error", false).putExtra("Extra.WallpaperType", 1))
        idle()
        assertEquals(activity.getString(R.string.msg_lock_wallpaper_set), ShadowToast.getTextOfLatestToast())
        broadcasts.sendBroadcast(Intent("IntentReceiver.WallpapersSet").putExtra("Extra.Error", true).putExtra("Extra.WallpaperType", 0))
        idle()
        assertEquals(activity.getString(R.string.msg_wallpaper_set_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test fun permissionStatesAndResultsReachTheListener() {
        val activity = start()
        val received = mutableListOf<List<Product>>()
        activity.permissionListener = ProductsListener { received += ArrayList(it) }
        val states = activity.buildPermissionStates(arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        assertEquals(1, states.size)
        activity.selectedPermissions.addAll(states)
        activity.onRequestPermissionsResult(1000, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(emptyList<Product>()), received)
        activity.onRequestPermissionsResult(7, arrayOf(), intArrayOf())
        assertEquals(1, received.size)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        assertTrue(activity.buildPermissionStates(arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE)).isEmpty())
        val three = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO)
        val threeStates = activity.buildPermissionStates(arrayListOf(*three))
        activity.selectedPermissions.addAll(threeStates)
        activity.onRequestPermissionsResult(1000, three, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        assertEquals(2, received.size)
        assertEquals(1, received[1].size)
        assertSame(threeStates[1], received[1][0])
        assertNotNull(activity.viewModel.checkout)
    }
}
