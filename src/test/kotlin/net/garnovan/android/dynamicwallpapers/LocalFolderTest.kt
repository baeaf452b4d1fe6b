package net.garnovan.android.dynamicwallpapers

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.documentfile.provider.DocumentFile
import androidx.exifinterface.media.ExifInterface
import app.wallpaper.adapter.LocalWallpaperAdapter
import com.google.android.material.button.MaterialButton
import java.io.File
import net.garnovan.android.dynamicwallpapers.paid.R
import net.garnovan.android.dynamicwallpapers.services.WallpaperService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.ExternalStorageDocuments

class LocalFolderTest : AppTest() {
    private lateinit var folder: File
    private lateinit var tree: Uri

    @Before fun localMode() {
        prefs.edit().putString("Pref.Configuration", """{"mode":"LOCAL"}""").commit()
        tree = ExternalStorageDocuments.serve(Environment.getExternalStorageDirectory(), "Pictures")
        folder = File(Environment.getExternalStorageDirectory(), "Pictures")
    }

    private fun image(name: String, width: Int, height: Int, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        for (x in 0 until width / 2) for (y in 0 until height) bitmap.setPixel(x, y, Color.BLUE)
        return File(folder, name).also { file -> file.outputStream().use { bitmap.compress(format, 95, it) } }
    }

    private fun MainActivity.grid(): GridView = view(R.id.grid_view_wallpapers)

    /** Picks the stand-in's folder in the system picker, as the folder button asks. */
    private fun pickFolder(activity: MainActivity) {
        activity.view<View>(R.id.button_select_folder).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(tree))
        idle()
    }

    private fun MainActivity.item(position: Int): Toolbar {
        val grid = grid()
        return grid.adapter.getView(position, null, grid).findViewById(R.id.toolbar_wallpaper)
    }

    @Test fun pickedFolderListsItsImagesOnlyAndIsKept() {
        image("a.jpg", 40, 30); image("b.PNG", 40, 30, Bitmap.CompressFormat.PNG)
        File(folder, "notes.txt").writeText("not an image")
        File(folder, "sub").mkdirs()
        val activity = start()
        pickFolder(activity)
        waitUntil("images listed") { activity.grid().adapter.count == 2 }
        assertEquals(tree.toString(), prefs.getString("Pref.LocalFolderUri", null))
        assertEquals("Pictures", activity.view<MaterialButton>(R.id.button_select_folder).text.toString())
        assertEquals(listOf("a.jpg", "b.PNG"), (activity.grid().adapter as LocalWallpaperAdapter).files.map { (it as DocumentFile).name })
        assertEquals(folder.path, WallpaperService.loadConfiguration(prefs, app).localPath)

        val next = start()
        waitUntil("images listed on the next start") { next.grid().adapter.count == 2 }
    }

    @Test fun emptyFolderShowsTheMessageAndReloadsFromIt() {
        val activity = start()
        pickFolder(activity)
        val reload = activity.view<MaterialButton>(R.id.button_message)
        waitUntil("no-image message") { reload.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.msg_no_image_found), activity.view<TextView>(R.id.text_view_message).text.toString())
        image("c.jpg", 40, 30)
        reload.performClick()
        waitUntil("image listed after reload") { activity.grid().adapter.count == 1 }
        // A stored folder that can't be listed shows the error, with the same reload.
        prefs.edit().putString("Pref.LocalFolderUri", "content://nowhere/folder").commit()
        reload.performClick()
        waitUntil("listing error shown") { activity.view<TextView>(R.id.text_view_message).text.contains("Invalid URI") }
        assertEquals(View.VISIBLE, reload.visibility)
    }

    @Test fun setHomeFromTheFolderTurnsTheImageByItsExifOrientationAtFullSize() {
        // Longer than the 1280-pixel screen, but not twice as long: it decodes whole.
        val file = image("turned.jpg", 1600, 800)
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()); saveAttributes() }
        val activity = start()
        pickFolder(activity)
        waitUntil("image listed") { activity.grid().adapter.count == 1 }
        activity.item(0).menu.performIdentifierAction(R.id.action_set_home_wallpaper, 0)
        val manager = shadowOf(WallpaperManager.getInstance(app))
        waitUntil("home wallpaper set") { manager.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        val home = manager.getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        // Turned upright, the 1600x800 image stands 800 wide and 1600 high, its blue left half on top.
        assertEquals(listOf(800, 1600), listOf(home.width, home.height))
        assertTrue(Color.blue(home.getPixel(400, 80)) > 200 && Color.red(home.getPixel(400, 80)) < 60)
        assertTrue(Color.red(home.getPixel(400, 1520)) > 200 && Color.blue(home.getPixel(400, 1520)) < 60)
    }

    @Test fun infoShowsTheFileNameAndRecurrenceIsStored() {
        image("named.jpg", 40, 30)
        val activity = start()
        pickFolder(activity)
        waitUntil("image listed") { activity.grid().adapter.count == 1 }
        activity.item(0).menu.performIdentifierAction(R.id.action_info_wallpaper, 0)
        idle()
        assertEquals("named.jpg", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        activity.view<AppCompatSpinner>(R.id.spinner_local_recurrent).setSelection(6)
        idle()
        assertEquals(120, WallpaperService.loadConfiguration(prefs, app).localRecurrent)
    }

    @Test fun fileExtensionRules() {
        assertEquals("jpg", WallpaperService.getFileExtension("a.jpg"))
        assertEquals("PNG", WallpaperService.getFileExtension("a.b.PNG"))
        assertEquals("", WallpaperService.getFileExtension("noext"))
        assertEquals("", WallpaperService.getFileExtension(".nomedia"))
        assertEquals("", WallpaperService.getFileExtension(null))
        assertTrue(WallpaperService.getLocalImageFiles(null, "/").isEmpty())
    }
}
