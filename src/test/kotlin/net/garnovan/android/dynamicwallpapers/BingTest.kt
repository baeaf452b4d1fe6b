/*
 * Tests the archive screen end to end against the picture server. It covers loading and caching
 * eight images, pull to refresh, the error retry, storing settings, setting home and lock
 * wallpapers, refusing items without a file, saving to a chosen document, and the info dialog.
 * Most tests begin with startLoaded, which waits until the grid holds eight items. holder reads a
 * view holder the grid has laid out, so it works only for positions on screen.
 */
package net.garnovan.android.dynamicwallpapers

import android.app.Activity
import android.app.TimePickerDialog
import android.app.WallpaperManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import app.purchase.ui.InfoDialogFragment
import app.wallpaper.adapter.WallpaperAdapter
import com.google.android.material.checkbox.MaterialCheckBox
import java.io.File
import net.garnovan.android.dynamicwallpapers.paid.R
import net.garnovan.android.dynamicwallpapers.services.WallpaperService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class BingTest : AppTest() {

    private fun MainActivity.grid(): RecyclerView = view(R.id.recycler_view_wallpapers)

    private fun startLoaded(): MainActivity = start().also { activity ->
        waitUntil("8 Bing images listed") { activity.grid().adapter?.itemCount == 8 }
        idle()
    }

    private fun MainActivity.holder(position: Int) =
        grid().findViewHolderForAdapterPosition(position) as WallpaperAdapter.WallpaperViewHolder

    /**
     * Only archive list requests count here, since image downloads go to other paths.
     */
    private fun archiveRequests() = server.requests.filter { it.path!!.startsWith("/HPImageArchive") }

    @Test fun listShowsTheArchiveWithTitlesDayLabelsAndCachedImages() {
        val activity = startLoaded()
        // single() also checks that starting the screen issued exactly one archive request.
        assertEquals("/HPImageArchive.aspx?format=js&idx=0&n=8&mkt=en-US", archiveRequests().single().path)
        val first = activity.holder(0)
        assertTrue(first.titleView.text.startsWith("Picture of "))
        assertEquals(activity.resources.getStringArray(R.array.day_indexes)[0], first.menuToolbar.title)
        // Each of the eight downloads must be cached as a non-empty file whose name ends with the
        // market and the portrait flag.
        val cached = app.cacheDir.listFiles()!!.filter { it.name.startsWith("DynamicWallpapers_") }
        assertEquals(8, cached.size)
        assertTrue(cached.all { it.name.endsWith("_en-US_portraitModetrue") && it.length() > 0 })
        assertTrue(server.requests.any { it.path!!.contains("_1080x1920.jpg") })
        assertEquals(View.GONE, activity.view<View>(R.id.group_loading_data).visibility)
    }

    @Test fun swipeRefreshFetchesTheArchiveFromTheNetwork() {
        val activity = startLoaded()
        val refresh = activity.view<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_refresh_wallpapers)
        // The listener is private to SwipeRefreshLayout, so reflection calls it directly instead
        // of simulating a swipe gesture.
        val listener = refresh.javaClass.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
            as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        waitUntil("archive fetched again") { archiveRequests().size == 2 }
        // The second request must bypass the HTTP cache, which shows that a refresh goes to the
        // network.
        assertEquals("no-cache", archiveRequests()[1].getHeader("Cache-Control"))
        // The list counts as shown again once it holds eight items and the loading group is
        // hidden.
        waitUntil("list shown again") { activity.grid().adapter?.itemCount == 8 && activity.view<View>(R.id.group_loading_data).visibility == View.GONE }
    }

    @Test fun serverErrorShowsTheMessageWithARetryThatReloads() = assertServerErrorShowsARetry { activity -> activity.grid().adapter?.itemCount == 8 }

    @Test fun settingsChangeAndStoreTheConfiguration() {
        val activity = startLoaded()
        // The selections are stored through the spinners' listeners, which run after idle.
        activity.view<AppCompatSpinner>(R.id.spinner_home_index).setSelection(3)
        activity.view<AppCompatSpinner>(R.id.spinner_lock_index).setSelection(5)
        idle()
        activity.view<View>(R.id.text_view_select_time).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(7, 30)
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("07:30", activity.view<TextView>(R.id.text_view_select_time).text.toString())
        val stored = WallpaperService.loadConfiguration(prefs, app)
        // 7:30 is stored as minutes into the day: 7 × 60 + 30 = 450.
        assertEquals(listOf(3, 5, 450), listOf(stored.homeIndex, stored.lockIndex, stored.timeInDay))

        activity.view<MaterialCheckBox>(R.id.checkbox_portrait_mode).performClick()
        assertFalse(WallpaperService.loadConfiguration(prefs, app).portraitMode)
        // Unticking portrait mode fetches all eight images again in the 1920x1080 landscape size.
        waitUntil("landscape images fetched") { server.requests.count { it.path!!.contains("_1920x1080.jpg") } == 8 }
    }

    @Test fun setHomeAndLockApplyTheCroppedImage() {
        val activity = startLoaded()
        val manager = shadowOf(WallpaperManager.getInstance(app))
        activity.holder(0).menuToolbar.menu.performIdentifierAction(R.id.action_set_home_wallpaper, 0)
        // A dialog shows while the image is being set and closes once that is done.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        waitUntil("home wallpaper set") { manager.getBitmap(WallpaperManager.FLAG_SYSTEM) != null && !ShadowDialog.getLatestDialog().isShowing }
        val home = manager.getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        val screen = activity.resources.displayMetrics
        // The stored bitmap is cropped to the screen's aspect ratio, within 0.01.
        assertEquals(screen.widthPixels.toFloat() / screen.heightPixels, home.width.toFloat() / home.height, 0.01f)
        // The 1080x1920 image is longer than the screen, so it decodes whole.
        assertEquals(1920, home.height)
        assertEquals(activity.getString(R.string.msg_home_wallpaper_set), ShadowToast.getTextOfLatestToast())
        // Setting the home wallpaper must leave the lock screen untouched.
        assertNull(manager.getBitmap(WallpaperManager.FLAG_LOCK))

        activity.holder(1).menuToolbar.menu.performIdentifierAction(R.id.action_set_lock_wallpaper, 0)
        // A second item sets the lock screen through its own menu action.
        waitUntil("lock wallpaper set") { manager.getBitmap(WallpaperManager.FLAG_LOCK) != null }
    }

    @Test fun anItemWithoutItsFileIsNotSetShownOrSaved() {
        val activity = startLoaded()
        (activity.grid().adapter as WallpaperAdapter).wallpapers[0].file = null
        // With the first item's file cleared, the count of shown dialogs is taken first, so any
        // dialog the action opens would show up.
        val dialogs = ShadowDialog.getShownDialogs().size
        activity.holder(0).menuToolbar.menu.performIdentifierAction(R.id.action_set_home_wallpaper, 0)
        idle()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        // Rebound without a file, the card no longer shows the image it held.
        activity.grid().adapter!!.onBindViewHolder(activity.holder(0), 0)
        // A null controller means Fresco holds no image for the card.
        assertNull(activity.holder(0).imageView.controller)
        activity.holder(0).menuToolbar.menu.performIdentifierAction(R.id.action_download_wallpaper, 0)
        val request = shadowOf(activity).nextStartedActivityForResult
        val target = File(app.filesDir, "unsaved.jpg")
        // Even with a document chosen, nothing is written for an item without a file.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(target)))
        idle()
        assertFalse(target.exists())
    }

    @Test fun downloadSavesTheCachedImageToTheChosenDocument() {
        val activity = startLoaded()
        activity.holder(1).menuToolbar.menu.performIdentifierAction(R.id.action_download_wallpaper, 0)
        val request = shadowOf(activity).nextStartedActivityForResult
        // Saving goes through the system document creator, which the result below answers with a
        // file URI.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        val target = File(app.filesDir, "saved.jpg")
        // receiveResult delivers RESULT_OK with the target file's URI, as if that file had been
        // picked.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(target)))
        waitUntil("saved toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.msg_file_saved_successfully) }
        val source = (activity.grid().adapter as WallpaperAdapter).wallpapers[1].file!!
        // The saved bytes must match the cached file's bytes exactly.
        assertArrayEquals(source.readBytes(), target.readBytes())
    }

    @Test fun infoShowsTitleAndCopyrightAndOpensTheLink() {
        installBrowser()
        val activity = startLoaded()
        val wallpaper = (activity.grid().adapter as WallpaperAdapter).wallpapers[0]
        activity.holder(0).titleView.performClick()
        idle()
        val info = activity.supportFragmentManager.fragments.filterIsInstance<InfoDialogFragment>().single()
        val view = info.requireView()
        assertEquals(wallpaper.title, view.findViewById<TextView>(R.id.text_view_info_title).text.toString())
        assertEquals(wallpaper.copyright, view.findViewById<TextView>(R.id.text_view_info_copyright).text.toString())
        view.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_info).menu.performIdentifierAction(R.id.action_open_copyright, 0)
        idle()
        assertEquals(wallpaper.copyrightLink, shadowOf(activity).nextStartedActivity.dataString)
        // Opening the link also closes the info dialog.
        assertTrue(activity.supportFragmentManager.fragments.none { it is InfoDialogFragment })
    }
}
