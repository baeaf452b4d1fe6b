/*
 * Base for the Robolectric tests that start MainActivity on a small xhdpi screen with native
 * graphics. One picture server runs for the whole test class. Before each test it is reset and a
 * fresh billing service is bound; after each test, every started activity is torn down and library
 * singletons are cleared. Subclasses drive the screen with start, idle and waitUntil, and share
 * the server-error and browser helpers.
 */
package net.garnovan.android.dynamicwallpapers

import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.work.impl.WorkManagerImpl
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.PictureServer
import stubs.PlayBillingService
import java.time.Duration

/** Starts the app as its host would, with the picture and billing stand-ins running. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {
    companion object {
        lateinit var server: PictureServer

        /**
         * Started once per class and shared by its tests, so each test must reset the failing flag
         * and the recorded requests.
         */
        @JvmStatic @BeforeClass fun startServer() { server = PictureServer().start() }
        @JvmStatic @AfterClass fun stopServer() { server.stop() }
    }

    val app: App get() = RuntimeEnvironment.getApplication() as App
    val prefs: SharedPreferences get() = PreferenceManager.getDefaultSharedPreferences(app)
    lateinit var billing: PlayBillingService
    private val controllers = mutableListOf<ActivityController<MainActivity>>()

    @Before fun bindBilling() {
        // Resetting here keeps one test's failure mode and request log from leaking into the next
        // test.
        server.failing = false
        server.requests.clear()
        billing = PlayBillingService().bindTo(app)
    }

    @After fun release() {
        // runCatching lets the remaining controllers still shut down when one of them throws.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        idle()
        // Fresco is initialised in App.onCreate for each test's application, so it is shut down
        // here to let the next one initialise it again.
        Fresco.shutDown()
        // Libraries keep their application-wide singletons in statics, which outlive each test's
        // application: clear them so the next test's application makes its own.
        listOf(WorkManagerImpl::class.java to "sDelegatedInstance", WorkManagerImpl::class.java to "sDefaultInstance",
            ViewModelProvider.AndroidViewModelFactory::class.java to "sInstance",
            LocalBroadcastManager::class.java to "mInstance").forEach { (type, field) ->
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * setup brings the activity to the resumed state. The controller is kept so release can
     * destroy it, and idling lets posted startup work run.
     */
    fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also {
        controllers += it
        idle()
    }.get()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper, letting background work (Rx, OkHttp, Fresco) post back, until done. */
    fun waitUntil(what: String, seconds: Long = 30, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each pass advances the main looper's clock by 50 ms and sleeps 20 ms of real time,
            // so background threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // Checking done once more makes a timeout fail with the description instead of returning
        // quietly.
        assertTrue("timed out waiting: $what", done())
    }

    fun <T : View> MainActivity.view(id: Int): T = findViewById(id)

    /** With the picture server failing, the screen shows the error with a retry that reloads once it answers. */
    fun assertServerErrorShowsARetry(listed: (MainActivity) -> Boolean) {
        server.failing = true
        val activity = start()
        val retry = activity.view<View>(net.garnovan.android.dynamicwallpapers.paid.R.id.button_message)
        waitUntil("error shown") { retry.visibility == View.VISIBLE }
        val message = activity.view<android.widget.TextView>(net.garnovan.android.dynamicwallpapers.paid.R.id.text_view_message)
        // The shown message must include the server's 500 status.
        assertTrue(message.text.contains("500"))
        server.failing = false
        // The retry runs with the server answering again, so the list must fill within waitUntil's
        // default 30 seconds.
        retry.performClick()
        waitUntil("listed after retry") { listed(activity) }
    }

    /** An activity that opens web links, so that the app's link buttons find one. */
    fun installBrowser() {
        val browser = android.content.ComponentName("com.example.browser", "com.example.browser.Browser")
        // Registers a browser activity with a VIEW filter in the default category for http and
        // https, so implicit link intents resolve.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, android.content.IntentFilter(android.content.Intent.ACTION_VIEW).apply {
                addCategory(android.content.Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
            })
        }
    }
}
