/*
 * Fetches a web page over HTTP, decodes it with the charset from the Content-Type header or else
 * from a meta tag, and reads its title and og:image address. fetchPreview drives the path: on the
 * IO dispatcher it requests the page and passes the body to parseMetadata, which relies on
 * parseDocument and findCharset. It then saves the image through downloadToTempFile into a file
 * from TempFileProvider. Every outcome is returned as a LinkPreviewResult, with HTTP status, empty
 * body, I/O errors and other exceptions each mapped to its own case.
 */
package app.linkpreview

import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import app.files.TempFileProvider
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.io.IOException
import java.nio.charset.Charset

class LinkPreviewFetcher(
    private val httpClient: OkHttpClient,
    private val tempFileProvider: TempFileProvider,
) {

    /**
     * Returns the charset named by the first matching meta tag in document order, or null if none
     * names one.
     */
    private fun findCharset(body: String): String? {
        val metas = Jsoup.parse(body).select("meta[http-equiv=content-type], meta[charset]")
        for (el in metas) {
            if (el.hasAttr("charset")) return el.attr("charset") // <meta charset="utf-8">
            val contentAttr = el.attr("content")
            if (contentAttr.contains("charset=")) {
                // For content="text/html; charset=ISO-8859-1; x" this takes "ISO-8859-1; x",
                // splits it at ";" and returns "ISO-8859-1".
                return contentAttr.substringAfter("charset=").split(";")[0].trim()
            }
        }
        return null
    }

    private fun parseDocument(body: ResponseBody?): Document {
        // A null body decodes as zero bytes, which gives an empty document.
        val bytes = body?.bytes() ?: ByteArray(0)
        val contentTypeCharset = body?.contentType()?.charset()
        val html = String(bytes, contentTypeCharset ?: Charsets.UTF_8)
        var doc = Jsoup.parse(html)

        // If no explicit charset in Content-Type, check <meta charset> and re-parse if needed.
        if (contentTypeCharset == null) {
            findCharset(html)?.let { metaCharsetName ->
                try {
                    val metaCharset = Charset.forName(metaCharsetName)
                    // The first parse already used UTF-8, so a second decode is only needed for a
                    // different charset.
                    if (metaCharset != Charsets.UTF_8) {
                        doc = Jsoup.parse(String(bytes, metaCharset))
                    }
                } catch (e: IllegalArgumentException) {
                    // Charset.forName throws IllegalArgumentException subclasses for bad or
                    // unsupported names, and the UTF-8 parse is then kept.
                    Timber.w(e)
                }
            }
        }
        return doc
    }

    private fun parseMetadata(body: ResponseBody?): Pair<String?, Uri?> {
        val doc = parseDocument(body)

        val title = doc.title().takeIf { it.isNotEmpty() }
        // attr returns the content of the first og:image tag that has one, and an empty value
        // becomes null.
        val imageUrl = doc.select("meta[property=og:image]").attr("content").takeIf { it.isNotEmpty() }

        return title to imageUrl?.toUri()
    }

    private fun downloadToTempFile(url: Uri): Uri? {
        val request = Request.Builder().url(url.toString()).build()

        val response = httpClient.newCall(request).execute()
        // A failed response is closed here so its connection is released, and no temp file is
        // created.
        if (!response.isSuccessful) {
            response.close()
            return null
        }

        val body = response.body ?: return null

        val tmpFileUri = tempFileProvider.createTempFile(".tmp")
        val file = tmpFileUri.toFile()
        file.outputStream().use { out ->
            body.byteStream().use { input ->
                val buffer = ByteArray(4096)
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                while (true) {
                    val bytesRead = input.read(buffer)
                    if (bytesRead == -1) break
                    out.write(buffer, 0, bytesRead)
                }
            }
        }

        return tmpFileUri
    }

    suspend fun fetchPreview(url: Uri): LinkPreviewResult =
        withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder().url(url.toString()).build()
                val response = httpClient.newCall(request).execute()

                // Any non-2xx response reports its status code and is closed.
                if (!response.isSuccessful) return@withContext LinkPreviewResult.HttpError(response.code).also { response.close() }

                // A declared length of zero yields Empty, while an unknown length (-1) is still
                // parsed.
                val (title, imageUrl) = response.body?.takeIf { it.contentLength() != 0L }?.let { parseMetadata(it) }
                    ?: return@withContext LinkPreviewResult.Empty

                // A relative image address is resolved against the page's final address.
                val file = imageUrl?.let { downloadToTempFile(response.request.url.resolve(it.toString())?.toString()?.toUri() ?: it) }

                LinkPreviewResult.Success(Preview(url, title, file))
            } catch (e: IOException) {
                LinkPreviewResult.IoError(e)
            } catch (e: Exception) {
                LinkPreviewResult.Failure(e)
            }
        }
}
