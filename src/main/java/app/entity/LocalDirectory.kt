/*
 * Kotlin form of a synced local directory. The JvmName lets Java callers use
 * isUploadingExistingImageEnabled, while Kotlin code keeps the property name.
 */
package app.entity

import org.threeten.bp.Instant

data class LocalDirectory(
    val id: Long,
    val bucketId: Long,
    val name: String,
    val lastUpdatedAt: Instant,
    val lastUpdatedImageId: Long,
    val syncEnabledTime: Instant?,
    @get:JvmName("isUploadingExistingImageEnabled")
    val uploadingExistingImageEnabled: Boolean,
    val lastUploadedNewImage: ImageReference?,
    val lastUploadedExistingImage: ImageReference?,
)
