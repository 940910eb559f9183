/*
 * A MediaStore image row, with its content Uri built from the id and the time accessors the sync
 * code reads.
 */
package app.gallery.media

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZonedDateTime

data class MediaImage(
    val id: Long,
    val bucketId: Long,
    val bucketName: String?,
    val dateAdded: ZonedDateTime?,
    val dateModified: ZonedDateTime?,
) {
    val uri: Uri get() = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)

    val createdAt: ZonedDateTime? get() = dateAdded

    // The sync cursor time: MediaStoreDataSource pages on date_added.
    val updatedAt: OffsetDateTime? get() = dateAdded?.toOffsetDateTime()
}
