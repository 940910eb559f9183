/*
 * Serves pages from a MockWebServer and checks that LinkPreviewFetcher reads the page title and
 * downloads the og:image into a local file. It also checks that a page whose charset is declared
 * only in a meta tag is decoded correctly, and that a 404 maps to HttpError and a 204 to Empty.
 */
package app.linkpreview

import android.net.Uri
import org.robolectric.RuntimeEnvironment
import app.files.TempFileProvider
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LinkPreviewFetcherTest {
    /**
     * Fixed image bytes, served at /img.jpg and compared byte for byte with the downloaded file.
     */
    private val image = byteArrayOf(0xff.toByte(), 0xd8.toByte(), 7, 7)
    private val pages = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/page" -> MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><head><title>Caf\u00e9 page</title><meta property=\"og:image\" content=\"${url("/img.jpg")}\"></head></html>")
                "/latin1" -> MockResponse().setHeader("Content-Type", "text/html")
                    .setBody(Buffer().write("<html><head><meta charset=\"ISO-8859-1\"><title>Caf\u00e9</title></head></html>".toByteArray(Charsets.ISO_8859_1)))
                "/img.jpg" -> MockResponse().setBody(Buffer().write(image))
                "/empty" -> MockResponse().setResponseCode(204)
                else -> MockResponse().setResponseCode(404)
            }
        }
        start()
    }
    private val fetcher = LinkPreviewFetcher(OkHttpClient(), TempFileProvider(RuntimeEnvironment.getApplication()))

    @After
    fun tearDown() = pages.shutdown()

    private fun fetch(path: String) = runBlocking { fetcher.fetchPreview(Uri.parse(pages.url(path).toString())) }

    @Test
    fun titleAndDownloadedOgImage() {
        val preview = (fetch("/page") as LinkPreviewResult.Success).preview
        assertEquals("Caf\u00e9 page", preview.title)
        // The preview's uri is a local file path whose contents must equal the served bytes.
        assertArrayEquals(image, File(preview.uri!!.path!!).readBytes())
        assertEquals("Caf\u00e9", (fetch("/latin1") as LinkPreviewResult.Success).preview.title)
    }

    @Test
    fun httpErrorAndEmpty() {
        assertEquals(LinkPreviewResult.HttpError(404), fetch("/missing"))
        assertEquals(LinkPreviewResult.Empty, fetch("/empty"))
    }
}
