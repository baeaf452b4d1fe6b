/*
 * Stand-in for the two picture services the app reads (the Bing image archive and Lorem Picsum),
 * for the start command and the tests: an okhttp MockWebServer on 127.0.0.1 whose dispatcher
 * computes every answer from the request. Images are drawn with java.awt at the asked size.
 */
package stubs

import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class PictureServer : Dispatcher() {
    val server = MockWebServer()
    /** Every request served, in order. */
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    /** While set, every request answers 500. */
    @Volatile var failing = false

    /** Starts the server and points the app's base-URL settings at it. */
    fun start(): PictureServer {
        server.dispatcher = this
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        val base = "http://127.0.0.1:${server.port}"
        System.setProperty("dynamicwallpapers.bing.url", base)
        System.setProperty("dynamicwallpapers.picsum.url", base)
        return this
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        requests.add(request)
        if (failing) return MockResponse().setResponseCode(500).setBody("stand-in failure")
        val segments = url.pathSegments
        return when {
            url.encodedPath == "/HPImageArchive.aspx" -> json(bingArchive(url))
            url.encodedPath == "/th" -> bingImage(url.queryParameter("id") ?: "")
            url.encodedPath == "/v2/list" -> json(picsumList(url))
            segments.size == 4 && segments[0] == "id" -> jpeg(segments[2].toInt(), segments[3].toInt(), segments[1],
                "grayscale" in url.queryParameterNames, url.queryParameter("blur")?.toIntOrNull() ?: 0)
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun bingArchive(url: HttpUrl): String {
        val idx = url.queryParameter("idx")?.toInt() ?: 0
        val n = url.queryParameter("n")?.toInt() ?: 1
        val mkt = url.queryParameter("mkt").orEmpty()
        val format = SimpleDateFormat("yyyyMMdd", Locale.US)
        val images = (0 until n).joinToString(",") { k ->
            val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -(idx + k)) }
            val date = format.format(day.time)
            """{"startdate":"$date","url":"/th?id=OHR.Day${date}_$mkt${'_'}1920x1080.jpg&rf=LaDigue_1920x1080.jpg",""" +
                """"title":"Picture of $date","copyright":"Picture $date ($mkt)",""" +
                """"copyrightlink":"http://127.0.0.1/search?q=$date&mkt=$mkt"}"""
        }
        return """{"images":[$images],"tooltips":{"loading":"Loading...","previous":"Previous","next":"Next"}}"""
    }

    /** The size is the last WIDTHxHEIGHT in the image id, e.g. ..._1080x1920.jpg. */
    private fun bingImage(id: String): MockResponse {
        val size = Regex("(\\d+)x(\\d+)\\.jpg").find(id) ?: return MockResponse().setResponseCode(404)
        return jpeg(size.groupValues[1].toInt(), size.groupValues[2].toInt(), id, false, 0)
    }

    private fun picsumList(url: HttpUrl): String {
        val page = url.queryParameter("page")?.toInt() ?: 1
        val limit = url.queryParameter("limit")?.toInt() ?: 30
        val base = "http://127.0.0.1:${server.port}"
        return (0 until limit).joinToString(",", "[", "]") { k ->
            val id = (page - 1) * limit + k
            """{"id":"$id","author":"Author $id","width":1920,"height":1080,""" +
                """"url":"$base/photos/$id","download_url":"$base/id/$id/1920/1080"}"""
        }
    }

    private fun json(body: String) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private fun jpeg(width: Int, height: Int, label: String, grey: Boolean, blur: Int): MockResponse {
        val hue = (label.hashCode() and 0xff) / 255f
        var image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
            color = Color.getHSBColor(hue, 0.7f, 0.8f)
            fillRect(0, 0, width, height)
            color = Color.getHSBColor((hue + 0.5f) % 1f, 0.8f, 0.4f)
            fillOval(width / 4, height / 4, width / 2, height / 2)
            color = Color.WHITE
            font = Font(Font.SANS_SERIF, Font.BOLD, maxOf(12, minOf(width, height) / 12))
            drawString(label.take(24), width / 20, height / 8)
            dispose()
        }
        if (blur > 0) {
            // Shrink and enlarge again with bilinear filtering: the stronger the blur, the smaller.
            val factor = blur * 8
            val small = BufferedImage(maxOf(1, width / factor), maxOf(1, height / factor), BufferedImage.TYPE_INT_RGB)
            small.createGraphics().apply { drawImage(image, 0, 0, small.width, small.height, null); dispose() }
            image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply {
                setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
                drawImage(small, 0, 0, width, height, null)
                dispose()
            }
        }
        if (grey) {
            val gray = BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY)
            gray.createGraphics().apply { drawImage(image, 0, 0, null); dispose() }
            image = gray
        }
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "jpg", out)
        return MockResponse().setHeader("Content-Type", "image/jpeg").setBody(Buffer().write(out.toByteArray()))
    }
}
