/*
 * Uploads one image by reading the content Uri fully into memory and posting it as the multipart
 * imagedata part, with its metadata and the access token stored in DefaultPrefs. The server's
 * permalink comes back as a Uri.
 */
package app.remote

import android.content.Context
import android.net.Uri
import app.api.UploadService
import app.files.TempFileProvider
import app.upload.ImageMetadata
import com.fenletor.gyazo.application.pref.DefaultPrefs
import com.fenletor.gyazo.domain.model.error.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.threeten.bp.OffsetDateTime
import java.io.FileNotFoundException

class ImageUploadClient(
    private val context: Context,
    private val tempFileProvider: TempFileProvider,
    private val uploadService: UploadService,
    private val defaultPrefs: DefaultPrefs,
) {

    /** Uploads the image with the stored token and returns its permalink; a non-2xx answer throws ApiException. */
    suspend fun upload(fileUri: Uri, capturedAt: OffsetDateTime?, imageMetadata: ImageMetadata): Uri {
        val resolver = context.contentResolver
        val bytes = withContext(Dispatchers.IO) {
            // The read runs on the IO dispatcher, and a null stream from the resolver becomes
            // FileNotFoundException.
            resolver.openInputStream(fileUri)?.use { it.readBytes() } ?: throw FileNotFoundException(fileUri.toString())
        }
        // A type the resolver cannot report is sent as image/jpeg, and a Uri without a last
        // segment gets the file name image.
        val type = resolver.getType(fileUri) ?: "image/jpeg"
        val part = MultipartBody.Part.createFormData("imagedata", fileUri.lastPathSegment ?: "image", bytes.toRequestBody(type.toMediaTypeOrNull()))
        // The capture time goes as whole epoch seconds in decimal text, and a null value leaves
        // its part out.
        val response = uploadService.upload(
            defaultPrefs.accessToken?.accessToken ?: "",
            part,
            imageMetadata.appName,
            imageMetadata.title,
            imageMetadata.url,
            capturedAt?.toEpochSecond()?.toString(),
        )
        val body = response.body()
        // An empty body also counts as failure; ApiException then gets the status code and the
        // error body text.
        if (!response.isSuccessful || body == null) {
            throw ApiException(response.code(), response.errorBody()?.string())
        }
        return Uri.parse(body.permalinkUrl)
    }
}
