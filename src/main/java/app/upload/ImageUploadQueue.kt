/*
 * Uploads queued images one at a time from the head of a FIFO list and publishes progress, the
 * final URI list or an error through a StateFlow. The enqueue calls append and then start the
 * loop. The uploading flag keeps a second call from starting another loop, so its items are picked
 * up by the loop already running. An item leaves the queue only after its upload succeeds, so
 * after an error it stays at the head for the next uploadAll. Files of uploads flagged
 * isFromCameraOrUrl are deleted after a successful upload or on reset.
 */
package app.upload

import android.net.Uri
import app.logging.Logger
import app.remote.ImageUploadClient
import app.retry.RetryHelper
import com.fenletor.gyazo.application.pref.DefaultPrefs
import com.fenletor.gyazo.domain.model.error.ApiException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.IOException
import java.util.LinkedList

class ImageUploadQueue(
        private val imageUploadClient: ImageUploadClient,
        private val defaultPrefs: DefaultPrefs
) {
    private val pendingImages = LinkedList<ImageUpload>()
    private val uploadedUris = mutableListOf<Uri>()
    private val uploadState = MutableStateFlow<UploadState>(UploadState.Idle())
    val state: StateFlow<UploadState> = uploadState
    fun observeState(): StateFlow<UploadState> = state
    private val pendingCount get() = pendingImages.size
    /**
     * Set for the whole run of runUploadLoop and cleared in its finally block.
     */
    private var uploading = false

    fun clearError() {
        if (uploadState.value is UploadState.Uploaded) {
            uploadState.value = UploadState.Idle()
        }
    }

    fun reset() {
        pendingImages.forEach { deleteTempFile(it) }
        pendingImages.clear()
        uploadState.value = UploadState.Idle()
    }

    suspend fun enqueue(upload: ImageUpload) {
        pendingImages.add(upload)
        runUploadLoop()
    }

    suspend fun enqueueAll(images: List<ImageUpload>) {
        pendingImages.addAll(images)
        runUploadLoop()
    }

    suspend fun uploadAll() = runUploadLoop()

    private suspend fun runUploadLoop() {
        if (uploading) {
            Logger.logI("uploading running. do nothing.")
            return
        }
        // Cleared per run, so Uploaded lists only the URIs uploaded since this loop started.
        uploadedUris.clear()
        uploading = true

        try {
            coroutineScope {

                while (pendingImages.isNotEmpty()) {
                    Logger.logI("uploadingImages.size = " + pendingImages.size)
                    // The count includes the current item. With three pending this emits
                    // Uploading(3, 0), then Uploading(2, 100) after that item succeeds.
                    uploadState.emit(UploadState.Uploading(pendingCount, 0))
                    // Peeked, not removed, so a failed upload leaves it queued.
                    val toUpload = pendingImages.first

                    val uri = RetryHelper.retry(maxRetries = 5, initialDelayMillis = 300, maxDelayMillis = 2000, factor = 2.0) {
                        imageUploadClient.upload(toUpload.imageUri, null, toUpload.metadata ?: ImageMetadata.DEFAULT)
                    }

                    uploadedUris.add(uri)
                    pendingImages.pop()
                    uploadState.emit(UploadState.Uploading(pendingCount, 100))
                    deleteTempFile(toUpload)

                    // Emits a copy, so later clears of uploadedUris do not change the published
                    // list.
                    if (pendingImages.isEmpty()) {
                        uploadState.emit(UploadState.Uploaded(uploadedUris.toList()))
                    }
                }
            }
        } catch (e: IOException) {
            // Error counts still include the item that failed.
            uploadState.emit(UploadState.ErrorNetwork(pendingCount))
        } catch (e: ApiException) {
            handleUploadError(e)
        } catch (e: SecurityException) {
            uploadState.emit(UploadState.ErrorSecurity(pendingCount))
        } catch (e: Exception) {
            Logger.logE(e, "Failed to upload image. Unexpected error.")
            uploadState.emit(UploadState.ErrorUnexpected(pendingCount))
        } finally {
            uploading = false
        }
    }

    private suspend fun handleUploadError(e: ApiException) {
        when (e.code) {
            // A 401 clears the prefs access token first, so it is already gone when observers see
            // ErrorAuth.
            401 -> {
                defaultPrefs.clearAccessToken()
                uploadState.emit(UploadState.ErrorAuth(pendingCount))
            }
            400 -> {
                uploadState.emit(UploadState.ErrorUnsupportedImage(pendingCount))
            }
            else -> {
                Logger.logE(e, "Failed to upload image. Unexpected status code.")
                uploadState.emit(UploadState.ErrorUnexpected(pendingCount))
            }
        }
    }

    private fun deleteTempFile(imageUpload: ImageUpload) {
        // Only uploads flagged isFromCameraOrUrl have their file deleted. Any exception from the
        // delete is logged, not thrown.
        if (imageUpload.isFromCameraOrUrl) {
            try {
                imageUpload.file.delete()
            } catch (e: Exception) {
                Logger.logW(e, "Failed to delete temp image")
            }
        }
    }
}
