/*
 * Uploads the device images of every sync-enabled local directory and publishes progress through a
 * state flow. syncAll runs under a mutex: it refreshes the buckets, then builds a list of targets.
 * For each directory, that list holds new images from after its last uploaded new image and, if
 * enabled, older images taken before sync was switched on. The images are uploaded chunk by chunk
 * with retries. Each successful or skipped upload stores a per-directory cursor, and the next
 * query resumes from that cursor, so the list is rebuilt after every chunk until it comes back
 * empty.
 */
package app.sync

import android.os.Build
import android.provider.MediaStore
import app.logging.Logger
import app.gallery.media.MediaImage
import app.gallery.media.MediaSource
import app.remote.ImageUploadClient
import app.upload.BucketDirectorySync
import app.upload.ImageMetadata
import app.upload.LastUploadInfo as LastUploadImage
import app.upload.LocalDirectory
import app.upload.LocalDirectoryRepository
import com.fenletor.gyazo.domain.model.error.ApiException
import com.fenletor.gyazo.domain.model.image.sync.TooManyRetryException
import java.util.concurrent.CancellationException
import kotlin.math.pow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.yield
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

internal class ImageSyncer @JvmOverloads constructor(
    private val mediaImageRepository: MediaSource,
    private val localDirectoryRepository: LocalDirectoryRepository,
    private val bucketSyncer: BucketDirectorySync,
    private val uploadClient: ImageUploadClient,
    private val chunkSize: Int = 10,
) {
    private val _uploadState = MutableStateFlow<UploadState>(UploadState.Idle)
    val uploadState: StateFlow<UploadState> get() = _uploadState
    private val mutex = Mutex()

    /**
     * The mutex makes a second caller suspend until the running sync finishes, so two syncs never
     * move the same directory cursors at once.
     */
    suspend fun syncAll(): Unit = mutex.withLock {
        setState(UploadState.Idle)
        bucketSyncer.syncBuckets()
        var syncItems: List<ImageWithDirectory> = collectSyncTargets()
        // When there is nothing to upload, the state goes to Stopped instead of Completed.
        if (syncItems.isEmpty()) {
            setState(UploadState.Stopped)
            return
        }

        try {
            setState(UploadState.Progress(0, syncItems.size))
            // Drain all non-processed images by looping
            var completed = 0
            // The loop ends only when a fresh query finds nothing. Because each directory listing
            // is capped at 1000, a larger backlog is worked through across several queries.
            while (syncItems.isNotEmpty()) {
                val targets: List<ImageWithDirectory> = syncItems.take(chunkSize)
                // The total passed here is the count still pending. syncInChunks adds the
                // completed count to it, so with 25 items and chunkSize 10 the total stays at 25:
                // first 10 + 15, then 20 + 5.
                syncInChunks(targets, syncItems.size, completed)
                completed += targets.size
                syncItems = collectSyncTargets()
            }
            setState(UploadState.Completed(completed))
        } catch (e: Exception) {
            // Failure carries the remaining count taken from the last Progress state: Progress(4,
            // 25) gives 21. If the state was not Progress, it carries 0. The exception is then
            // rethrown to the caller.
            setState(UploadState.Failure((_uploadState.value as? UploadState.Progress)?.let { it.total - it.count } ?: 0))
            throw e
        }
    }

    private suspend fun setState(state: UploadState) {
        _uploadState.value = state
        // yield lets other coroutines, such as collectors of uploadState, run between updates.
        yield()
    }

    private suspend fun collectSyncTargets(): List<ImageWithDirectory> = localDirectoryRepository.getLocalDirectories()
        .filter { it.isSyncEnabled }
        .map { collectDirectoryImages(it) }
        .flatten()

    private suspend fun collectDirectoryImages(directory: LocalDirectory): List<ImageWithDirectory> {
        val newImages = listRemoteNewImages(directory)
        val existingImages = if (directory.isUploadingExistingImageEnabled) {
            listExistingImages(directory)
        } else {
            emptyList()
        }
        return newImages + existingImages
    }

    private suspend fun listRemoteNewImages(directory: LocalDirectory): List<ImageWithDirectory> {
        // A directory without syncEnabledTime contributes no images. Otherwise the listing resumes
        // from the timestamp and identifier of the last uploaded new image, or starts at the time
        // sync was enabled.
        val startTime: OffsetDateTime = directory.syncEnabledTime ?: return emptyList()
        val lastUploadImage: LastUploadImage? = directory.lastUploadedNewImage
        val syncStartTime: OffsetDateTime = lastUploadImage?.imageUpdatedAt ?: startTime
        val lastImageIdentifier: Long? = lastUploadImage?.imageId
        return mediaImageRepository.listImages(
            bucketId = directory.bucketId,
            afterInclusive = syncStartTime,
            afterExclusiveImageIdentifier = lastImageIdentifier,
            limit = 1000,
        ).map { ImageWithDirectory(it, directory, SyncType.NEW) }
    }

    private suspend fun listExistingImages(directory: LocalDirectory): List<ImageWithDirectory> {
        // Existing images are limited to those before syncEnabledTime, so they never overlap the
        // new-image listing. The search starts at the existing-image cursor or at
        // earliestSearchTime.
        val startTime: OffsetDateTime? = directory.syncEnabledTime ?: return emptyList()
        val lastUploadImage: LastUploadImage? = directory.lastUploadedExistingImage
        val searchStaringPoint = lastUploadImage?.imageUpdatedAt ?: earliestSearchTime
        val lastImageIdentifier: Long? = lastUploadImage?.imageId
        return mediaImageRepository.listImages(
            bucketId = directory.bucketId,
            afterInclusive = searchStaringPoint,
            afterExclusiveImageIdentifier = lastImageIdentifier,
            limit = 1000,
            beforeExclusive = startTime,
        ).map { ImageWithDirectory(it, directory, SyncType.EXISTING) }
    }

    private suspend fun syncInChunks(targets: List<ImageWithDirectory>, totalCount: Int, processed: Int) {
        for ((index, target) in targets.withIndex()) {
            retryUpload(target)
            // Progress counts from 1. With processed 10, the third item of the chunk reports 13.
            setState(UploadState.Progress(index + processed + 1, processed + totalCount))
        }
    }

    private suspend fun applyDirectorySync(target: ImageWithDirectory) {
        val directoryId = target.directory.id
        // The directory is read again by id so the cursor is written onto its current stored state
        // rather than the copy captured when the targets were collected. A missing directory
        // throws, which ends syncAll.
        val directory: LocalDirectory =
            localDirectoryRepository.getLocalDirectoryById(directoryId) ?: error("LocalDirectory unexpectedly not found. id = $directoryId")
        when (target.syncType) {
            SyncType.NEW -> directory.setLastUploadedNewImage(target.image)
            SyncType.EXISTING -> directory.setLastUploadedExistingImage(target.image)
        }
        localDirectoryRepository.updateLocalDirectory(directory)
    }

    private suspend fun retryUpload(target: ImageWithDirectory) {
        // On API 29 and later, setRequireOriginal asks for the unredacted original file, which
        // keeps location metadata.
        val originalImageUri = if (Build.VERSION.SDK_INT >= 29) {
            MediaStore.setRequireOriginal(target.image.uri)
        } else {
            target.image.uri
        }
        var retryCount = 0
        while (true) {
            if (retryCount == 0) {
                Logger.info("Uploading : $target")
            } else {
                Logger.info("Uploading(retry$retryCount) : $target")
            }
            try {
                uploadClient.upload(
                    fileUri = originalImageUri,
                    capturedAt = target.image.createdAt?.toOffsetDateTime(),
                    imageMetadata = ImageMetadata.DEFAULT,
                )
                applyDirectorySync(target)
                return
            } catch (e: CancellationException) {
                throw e
            } catch (e: ApiException) {
                // The cursor still advances for these codes, so an image that can never upload
                // does not block the images after it.
                if (e.code == 400 || e.code == 413 || e.code == 422) {
                    // Unsupported images are skipped and still recorded as synced
                    Logger.error(e, "Skip image because this image is unsupported : $target")
                    applyDirectorySync(target)
                    return
                }
                Logger.error(e, "Failed to upload image : $target")

                // The wait doubles with each retry: 2s, 4s, and so on up to 64s when retryCount is
                // 5. At retryCount 6 the call gives up, which means 7 attempts and 126s of
                // waiting.
                val waitSeconds = 2.0.pow(retryCount + 1)
                if (retryCount < 6) {
                    Logger.info("Retry upload after ${waitSeconds}s")
                    delay((waitSeconds * 1000).toLong())
                } else {
                    // The last error is wrapped and propagates through syncInChunks to syncAll,
                    // which records Failure.
                    throw TooManyRetryException(e)
                }
            } catch (e: Exception) {
                Logger.error(e, "Failed to upload image : $target")
                val waitSeconds = 2.0.pow(retryCount + 1)
                if (retryCount < 6) {
                    Logger.info("Retry upload after ${waitSeconds}s")
                    delay((waitSeconds * 1000).toLong())
                } else {
                    throw TooManyRetryException(e)
                }
            }
            retryCount++
        }
    }

    /**
     * Holds the directory snapshot taken at collection time. applyDirectorySync uses only its id.
     */
    private data class ImageWithDirectory(
        val image: MediaImage,
        val directory: LocalDirectory,
        val syncType: SyncType,
    )

    /**
     * Chooses which cursor applyDirectorySync advances for an uploaded image.
     */
    private enum class SyncType {
        NEW,
        EXISTING,
    }

    companion object {
        // Lower bound when searching for existing images
        private val earliestSearchTime = OffsetDateTime.of(2000, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC)
    }
}
