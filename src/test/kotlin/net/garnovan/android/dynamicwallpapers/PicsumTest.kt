package net.garnovan.android.dynamicwallpapers

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.net.Uri
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.adapter.PicsumWallpaperAdapter
import com.google.android.material.checkbox.MaterialCheckBox
import java.io.File
import net.garnovan.android.dynamicwallpapers.paid.R
import net.garnovan.android.dynamicwallpapers.services.WallpaperService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PicsumTest : AppTest() {

    @Before fun picsumMode() {
        prefs.edit().putString("Pref.Configuration", """{"mode":"PICSUM_PHOTOS"}""").commit()
    }

    private fun MainActivity.grid(): RecyclerView = view(R.id.recycler_view_wallpapers)

    private fun MainActivity.items() = (grid().adapter as PicsumWallpaperAdapter).wallpapers

    private fun startLoaded(): MainActivity = start().also { activity ->
        waitUntil("8 photos listed") { activity.grid().adapter?.itemCount == 8 }
        idle()
    }

    private fun imageRequests() = server.requests.filter { it.path!!.startsWith("/id/") }

    @Test fun listShowsARandomPageWithAuthors() {
        val activity = startLoaded()
        val list = server.requests.single { it.path!!.startsWith("/v2/list") }.requestUrl!!
        assertEquals("8", list.queryParameter("limit"))
        val page = list.queryParameter("page")!!.toInt()
        assertTrue(page in 1..110)
        val first = activity.items()[0]
        assertEquals(((page - 1) * 8).toString(), first.id())
        val holder = activity.grid().findViewHolderForAdapterPosition(0) as PicsumWallpaperAdapter.PicsumViewHolder
        assertEquals(activity.getString(R.string.picsum_photos_author, first.author), holder.titleView.text.toString())
        assertEquals("DynamicWallpapers_picsum_photos_${first.id()}__", first.file!!.name)
        assertEquals(8, imageRequests().size)
    }

    @Test fun grayscaleIsAskedAndTheSnackbarReloadFetchesAgain() {
        val activity = startLoaded()
        activity.view<MaterialCheckBox>(R.id.checkbox_picsum_photos_grayscale).performClick()
        idle()
        assertTrue(WallpaperService.loadConfiguration(prefs, app).picsumGrayscale)
        val before = imageRequests().size
        activity.findViewById<View>(R.id.snackbar_action).performClick()
        waitUntil("photos fetched again") { imageRequests().size == before + 8 && activity.view<View>(R.id.group_loading_data).visibility == View.GONE }
        assertTrue(imageRequests().drop(before).all { it.requestUrl!!.queryParameterNames.contains("grayscale") })
        val file = activity.items()[0].file!!
        assertTrue(file.name.endsWith("_grayscale_"))
        val pixel = BitmapFactory.decodeFile(file.path).getPixel(10, 10)
        assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel))
    }

    @Test fun blurAndRecurrenceAreStored() {
        val activity = startLoaded()
        activity.view<AppCompatSpinner>(R.id.spinner_picsum_photos_blur).setSelection(3)
        activity.view<AppCompatSpinner>(R.id.spinner_picsum_photos_recurrent).setSelection(5)
        idle()
        val stored = WallpaperService.loadConfiguration(prefs, app)
        assertEquals(3, stored.picsumBlur)
        assertEquals(60, stored.picsumRecurrent)
        activity.findViewById<View>(R.id.snackbar_action).performClick()
        waitUntil("blurred photos fetched") { imageRequests().count { it.requestUrl!!.queryParameter("blur") == "3" } == 8 }
    }

    @Test fun itemMenuSetsTheLockScreenSavesAndOpensTheAuthorLink() {
        installBrowser()
        val activity = startLoaded()
        val holder = activity.grid().findViewHolderForAdapterPosition(0) as PicsumWallpaperAdapter.PicsumViewHolder
        holder.menuToolbar.menu.performIdentifierAction(R.id.action_set_lock_wallpaper, 0)
        waitUntil("lock wallpaper set") { shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_LOCK) != null }
        holder.menuToolbar.menu.performIdentifierAction(R.id.action_open_copyright, 0)
        assertEquals(activity.items()[0].url, shadowOf(activity).nextStartedActivity.dataString)
        holder.menuToolbar.menu.performIdentifierAction(R.id.action_download_wallpaper, 0)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals("picsum_photos_${activity.items()[0].id()}.jpg", request.intent.getStringExtra(Intent.EXTRA_TITLE))
        val target = File(app.filesDir, "photo.jpg")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(target)))
        waitUntil("photo saved") { target.length() == activity.items()[0].file!!.length() }
        // A photo not cached yet is not saved.
        activity.items()[1].file = null
        (activity.grid().findViewHolderForAdapterPosition(1) as PicsumWallpaperAdapter.PicsumViewHolder).menuToolbar.menu
            .performIdentifierAction(R.id.action_download_wallpaper, 0)
        val unsaved = File(app.filesDir, "unsaved.jpg")
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(unsaved)))
        idle()
        assertFalse(unsaved.exists())
    }

    @Test fun serverErrorShowsTheRetry() = assertServerErrorShowsARetry { activity -> activity.grid().adapter?.itemCount == 8 }
}
