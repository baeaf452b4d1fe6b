/*
 * The start command (README): launches the real Application and MainActivity under Robolectric,
 * the app's host here, with the stand-ins running (picture server on 127.0.0.1, billing service
 * bound, a documents folder), prints what the screen shows and saves target/start.png.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.FileOutputStream
import net.garnovan.android.dynamicwallpapers.MainActivity
import net.garnovan.android.dynamicwallpapers.paid.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    companion object {
        @JvmStatic @BeforeClass fun startServer() { PictureServer().start() }
    }

    @Test fun start() {
        val app = RuntimeEnvironment.getApplication()
        PlayBillingService().bindTo(app)
        ExternalStorageDocuments.serve(Environment.getExternalStorageDirectory(), "Pictures")
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val grid = activity.findViewById<RecyclerView>(R.id.recycler_view_wallpapers)
            val deadline = System.currentTimeMillis() + 60_000
            while ((grid?.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
            }
            Thread.sleep(1000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            println("screen: status = " + activity.findViewById<TextView>(R.id.text_view_status).text)
            println("screen: mode = " + activity.wallpaperConfig.mode + ", items = " + (grid?.adapter?.itemCount ?: 0))
            for (i in 0 until (grid?.childCount ?: 0)) {
                val title = grid!!.getChildAt(i).findViewById<TextView>(R.id.text_view_adapter_wallpaper_title)
                println("screen: item ${i + 1}: " + title?.text)
            }
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            bitmap.eraseColor(0)
            root.draw(Canvas(bitmap))
            val png = File("target/start.png")
            FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen: saved " + png.absolutePath)
        }
    }
}
