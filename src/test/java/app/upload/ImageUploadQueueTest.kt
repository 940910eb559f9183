/*
 * Drives ImageUploadClient and ImageUploadQueue end to end against a local ImageHostServer stub.
 * The upload service is built from AppModule's providers, with upload.base.url pointed at the
 * stub. It is wrapped so a test can make every call throw a chosen error. Kotpref is initialised
 * before the access token is stored. Each image is written as a real temporary file, so its bytes
 * travel to the stub and can be downloaded back from the returned link.
 */
package app.upload

import android.net.Uri
import org.robolectric.RuntimeEnvironment
import app.api.UploadService
import app.auth.AccessToken
import app.di.AppModule
import app.files.TempFileProvider
import app.remote.ImageUploadClient
import app.remote.RequestInterceptor
import com.chibatching.kotpref.Kotpref
import com.fenletor.gyazo.application.pref.DefaultPrefs
import com.fenletor.gyazo.domain.model.error.ApiException
import imagehost.ImageHostServer
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImageUploadQueueTest {
    private val context = RuntimeEnvironment.getApplication()
    private val stub = ImageHostServer(0)
    private val prefs = DefaultPrefs()
    private val tempFiles = TempFileProvider(context)

    /** The stub's upload service, failing with [fail] while it is set. */
    private val service = object : UploadService {
        val real: UploadService
        var fail: Throwable? = null

        // The system property is set before any AppModule provider runs. This happens during
        // property initialisation, ahead of the class's own init block.
        init {
            System.setProperty("upload.base.url", stub.url())
            val module = AppModule()
            real = module.provideGyazoUploadService(
                module.provideGyazoUploadRetrofit(module.provideOkHttpClientHttp1(RequestInterceptor()), module.provideMoshi()))
        }

        // A set Throwable is thrown before the real call, so the stub never sees that upload.
        override suspend fun upload(accessToken: String, imageData: MultipartBody.Part, app: String?, title: String?, refererUrl: String?, createdAt: String?) =
            fail?.let { throw it } ?: real.upload(accessToken, imageData, app, title, refererUrl, createdAt)
    }
    private val client = ImageUploadClient(context, tempFiles, service, prefs)
    private val queue = ImageUploadQueue(client, prefs)

    /**
     * Property initialisers and init blocks run in source order, so prefs and the stub already
     * exist here. Kotpref.init has to come before the token write.
     */
    init {
        Kotpref.init(context)
        prefs.setAccessToken(AccessToken(stub.issueToken(), setOf("public")))
    }

    @After
    fun tearDown() = stub.close()

    /**
     * Takes Ints so values such as 0xff need no casts. Each value is cut to its low eight bits
     * when written.
     */
    private fun image(vararg bytes: Int): ImageUpload {
        val uri = tempFiles.createTempFile(".jpg")
        File(uri.path!!).writeBytes(ByteArray(bytes.size) { bytes[it].toByte() })
        return ImageUpload(uri, ImageSource.GALLERY, null)
    }

    /**
     * Uses a fresh OkHttpClient with no interceptors. The !! fails the test when the response has
     * no body.
     */
    private fun download(link: Uri) = OkHttpClient().newCall(Request.Builder().url(link.toString()).build()).execute().body!!.bytes()

    @Test
    fun uploadReturnsLinkAndSendsStoredToken() = runBlocking {
        val link = client.upload(image(0xff, 0xd8, 1, 2).imageUri, null, ImageMetadata.DEFAULT)
        assertTrue(link.toString().startsWith(stub.url()))
        assertArrayEquals(byteArrayOf(0xff.toByte(), 0xd8.toByte(), 1, 2), download(link))
        // A token the stub never issued is expected to surface as an ApiException with code 401.
        prefs.setAccessToken(AccessToken("not-issued", setOf("public")))
        val error = runCatching { client.upload(image(0xff, 0xd8, 3).imageUri, null, ImageMetadata.DEFAULT) }.exceptionOrNull()
        assertEquals(401, (error as ApiException).code)
    }

    @Test
    fun twoImagesUploadInOneRun() = runBlocking {
        // State is read right after enqueueAll returns, so the whole run must have finished by
        // then. Links keep enqueue order, so index 1 holds the bytes that start with 0x89 P N G.
        queue.enqueueAll(listOf(image(0xff, 0xd8, 1), image(0x89, 'P'.code, 'N'.code, 'G'.code, 2)))
        val links = (queue.state.value as UploadState.Uploaded).bulkUploadedUris
        assertEquals(2, links.size)
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 2), download(links[1] as Uri))
    }

    @Test
    fun failedImageStaysQueuedAndErrorsMapToStates() = runBlocking {
        service.fail = IOException("offline")
        // With the IOException in place, the image is expected to stay queued. That is why
        // uploadAll, after fail is cleared, uploads exactly one link.
        queue.enqueue(image(0xff, 0xd8, 4))
        assertEquals(UploadState.ErrorNetwork(1), queue.state.value)
        service.fail = null
        queue.uploadAll()
        assertEquals(1, (queue.state.value as UploadState.Uploaded).bulkUploadedUris.size)

        service.fail = SecurityException("no permission")
        queue.enqueue(image(0xff, 0xd8, 5))
        assertEquals(UploadState.ErrorSecurity(1), queue.state.value)
        service.fail = IllegalStateException("boom")
        // A second, different error on the retry replaces ErrorSecurity with ErrorUnexpected.
        queue.uploadAll()
        assertEquals(UploadState.ErrorUnexpected(1), queue.state.value)
        service.fail = null
        queue.reset()

        // The bytes t, x, t start with neither the JPEG nor the PNG header used elsewhere in these
        // tests. This is expected to end as ErrorUnsupportedImage.
        queue.enqueue(image('t'.code, 'x'.code, 't'.code))
        assertEquals(UploadState.ErrorUnsupportedImage(1), queue.state.value)
        queue.reset()

        // A token the stub never issued is expected to end as ErrorAuth. The stored token is also
        // expected to be cleared.
        prefs.setAccessToken(AccessToken("expired", setOf("public")))
        queue.enqueue(image(0xff, 0xd8, 6))
        assertEquals(UploadState.ErrorAuth(1), queue.state.value)
        assertNull(prefs.accessToken)
    }
}
