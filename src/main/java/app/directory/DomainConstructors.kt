/*
 * Kotlin-side builders for the Java domain classes app.upload.LocalDirectory and LastUploadInfo,
 * plus a Kotlin property name for the Java flag getter.
 */
package app.directory

import app.upload.LastUploadInfo
import app.upload.LocalDirectory
import org.threeten.bp.OffsetDateTime

// Named-argument forms of the two Java constructors and the flag's name, as DirectoryRepository uses them.
internal fun LocalDirectory(
    id: Long,
    bucketId: Long,
    name: String,
    lastUpdatedAt: OffsetDateTime,
    lastUpdatedImageId: Long,
    syncEnabledTime: OffsetDateTime?,
    uploadingExistingImageEnabled: Boolean,
    lastUploadedNewImage: LastUploadInfo?,
    lastUploadedExistingImage: LastUploadInfo?,
) = app.upload.LocalDirectory(
    id, bucketId, name, lastUpdatedAt, lastUpdatedImageId, syncEnabledTime,
    uploadingExistingImageEnabled, lastUploadedNewImage, lastUploadedExistingImage,
)

/**
 * As in LocalDirectory above, the qualified name selects the Java constructor instead of this
 * same-named function, and the arguments go in the constructor's positional order.
 */
internal fun LastUploadInfo(imageId: Long, imageUpdatedAt: OffsetDateTime) = app.upload.LastUploadInfo(imageId, imageUpdatedAt)

/**
 * Lets Kotlin code read the Java getter isUploadingExistingImageEnabled under the field's plain
 * name.
 */
internal val LocalDirectory.uploadingExistingImageEnabled: Boolean get() = isUploadingExistingImageEnabled
