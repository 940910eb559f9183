/*
 * Tests the share target end to end. Each test signs in with a token issued by its own image host
 * server and launches ShareImageActivity with an ACTION_SEND intent. It waits for the screen to
 * finish, then checks the clipboard, the server's upload count or the latest toast. setUp and
 * tearDown pair every test with a fresh server, so no server state carries from one test to the
 * next.
 */
package com.fenletor.gyazo.ui.share

import android.content.Intent
import com.fenletor.gyazo.R
import com.fenletor.gyazo.ui.clipboardText
import com.fenletor.gyazo.ui.jpegFile
import com.fenletor.gyazo.ui.signIn
import com.fenletor.gyazo.ui.startServer
import com.fenletor.gyazo.ui.waitFor
import com.sun.net.httpserver.HttpServer
import imagehost.ImageHostServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ShareImageActivityTest {
    private lateinit var server: ImageHostServer

    @Before fun setUp() {
        server = startServer()
        signIn(server.issueToken())
    }

    @After fun tearDown() = server.close()

    /**
     * setup() runs create, start and resume, so the share work begins as soon as this returns;
     * callers then poll isFinishing.
     */
    private fun share(intent: Intent) = Robolectric.buildActivity(ShareImageActivity::class.java, intent).setup().get()

    @Test fun sharedImageLinkIsCopiedAndScreenCloses() {
        val activity = share(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, jpegFile("shared", 3)))
        waitFor { activity.isFinishing }
        // The screen finishes after the link is copied, so by now the clipboard must start with
        // this server's URL.
        assertTrue(clipboardText()!!.startsWith(server.url()))
    }

    @Test fun recreatedScreenUploadsTheImageOnce() {
        // create() runs no queued task, so the upload cannot finish (and close the first screen) before recreate().
        val controller = Robolectric.buildActivity(ShareImageActivity::class.java,
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, jpegFile("shared", 5))).create()
        // If the recreated activity started a second upload, the count below would be 2 and the
        // clipboard would hold two lines.
        controller.recreate()
        waitFor { controller.get().isFinishing }
        assertEquals(1, server.uploadCount())
        assertEquals(1, clipboardText()!!.lines().size)
    }

    @Test fun sharedPageLinkUploadsItsImage() {
        // The same JPEG bytes are served as the page's og:image, so the upload path receives a
        // real image.
        val image = File(jpegFile("og", 4).path!!).readBytes()
        // Port 0 lets the system pick a free loopback port; base is then built from the port
        // actually bound.
        val page = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val base = "http://127.0.0.1:${page.address.port}"
        page.createContext("/") { ex ->
            val html = "<html><head><title>Page</title><meta property=\"og:image\" content=\"$base/og.jpg\"></head></html>"
            // Any path other than /og.jpg, including /article, gets the HTML whose og:image meta
            // tag points back at /og.jpg.
            val body = if (ex.requestURI.path == "/og.jpg") image else html.toByteArray()
            // Identity comparison is enough because body is either the very image array or a
            // freshly encoded HTML array.
            ex.responseHeaders.add("Content-Type", if (body === image) "image/jpeg" else "text/html; charset=utf-8")
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        page.start()
        try {
            val activity = share(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "$base/article"))
            waitFor { activity.isFinishing }
            assertTrue(clipboardText()!!.startsWith(server.url()))
        } finally {
            page.stop(0)
        }
    }

    @Test fun nonLinkTextToastsItsError() {
        // Plain text without a link leaves no image to fetch. The screen must still finish, with
        // the unsupported-image message as its toast.
        val activity = share(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "just words"))
        waitFor { activity.isFinishing }
        val expected = RuntimeEnvironment.getApplication().getString(R.string.error_upload_unsupported_image)
        assertEquals(expected, ShadowToast.getTextOfLatestToast())
    }
}
