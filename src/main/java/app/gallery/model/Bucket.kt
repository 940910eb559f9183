/*
 * One gallery bucket, with aliases that present it as a directory: its id, its creation time in
 * offset form and one image id.
 */
package app.gallery.model

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZonedDateTime

data class Bucket(
    val bucketId: Long,
    val name: String?,
    val creationDate: ZonedDateTime?,
    val oneImageId: Long,
) {
    val id: Long get() = bucketId
    val lastUpdatedAt: OffsetDateTime? get() = creationDate?.toOffsetDateTime()
    val lastUpdatedImageId: Long get() = oneImageId
}
