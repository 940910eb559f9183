/*
 * Reads image rows from MediaStore's external images table and maps them to MediaImage values,
 * paging through one bucket either newest-first or oldest-first. Both public paging methods build
 * a keyset condition on (date_added, _id) from the last image already seen and hand it to
 * queryImages, which runs the query on the IO dispatcher and converts each row. loadBucketImages
 * first calls findImageById to recover the date of that last image.
 */
package app.gallery.media

import android.content.ContentResolver
import android.provider.MediaStore
import app.gallery.util.ContentQueryHelper
import org.threeten.bp.Instant as Epoch
import org.threeten.bp.OffsetDateTime as Timestamp
import org.threeten.bp.ZoneOffset as Zones
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaStoreDataSource(
    val contentResolver: ContentResolver
) : MediaSource {

    /**
     * Pages run newest first, and after is the id of the last image already returned. If that
     * image can no longer be found, the result is an empty list rather than a restart from the
     * first page.
     */
    override suspend fun loadBucketImages(bucketId: Long, pageSize: Int, after: Long?): List<MediaImage> {
        // Without a cursor the first page is loaded; otherwise paging continues after the given image
        return if (after == null) queryBucket(bucketId, pageSize)
        else findImageById(after)
            ?.let { cursor -> queryBucketAfter(bucketId, pageSize, cursor) }
            ?: emptyList()
    }

    override suspend fun listImages(
        bucketId: Long, since: Timestamp, after: Long?, limit: Int, until: Timestamp?
    ): List<MediaImage> {
        // The result is oldest first, and since is inclusive only on the first page. With after
        // set, since serves as the date of the last image seen, so since=1000 and after=42 select
        // date_added > 1000, or date_added = 1000 with _id > 42.
        val (sel, args, order) = if (after == null)
            Triple("bucket_id = ? AND date_added >= ?", listOf(bucketId.toString(), since.toEpochSecond().toString()), "date_added ASC, _id ASC")
        else
            with(since.toEpochSecond().toString()) {
                Triple(
                    "bucket_id = ? AND (date_added > ? OR (date_added = ? AND _id > ?))",
                    listOf(bucketId.toString(), this, this, after.toString()),
                    "date_added ASC, _id ASC"
                )
            }

        // The parentheses keep the OR in the keyset condition from swallowing this exclusive upper
        // bound.
        val beforeSelection = if (until == null) sel else "($sel) AND date_added < ?"
        val beforeArgs = if (until == null) args else (args + until.toEpochSecond().toString())

        return queryImages(
            selection = beforeSelection, args = beforeArgs, order = order, limit = limit
        )
    }

    suspend fun findImageById(id: Long): MediaImage? =
        queryImages("_id = ?", listOf(id.toString())).firstOrNull()

    private suspend fun queryBucketAfter(bucketId: Long, pageSize: Int, cursor: MediaImage): List<MediaImage> =
        with((cursor.dateAdded?.toEpochSecond() ?: 0L).toString()) {
            // For a cursor added at 1000 with id 42, this matches rows before 1000, or at 1000
            // with _id < 42, continuing the DESC order without repeats.
            queryImages(
                "bucket_id = ? AND (date_added < ? OR (date_added = ? AND _id < ?))",
                listOf(bucketId.toString(), this, this, cursor.id.toString()),
                "date_added DESC, _id DESC",
                pageSize
            )
        }

    private suspend fun queryBucket(bucketId: Long, pageSize: Int): List<MediaImage> =
        queryImages("bucket_id = ?", listOf(bucketId.toString()), "date_added DESC, _id DESC", pageSize)

    private suspend fun queryImages(
        selection: String,
        args: List<String>,
        order: String? = null,
        limit: Int? = null
    ): List<MediaImage> =
        withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_MODIFIED
            )

            val cursor = ContentQueryHelper.query(
                contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, args.toTypedArray(),
                order, limit
            )

            val result = mutableListOf<MediaImage>()
            // A null cursor leaves the result empty.
            cursor?.use {
                val idCol = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val bucketIdCol = it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
                val nameCol =
                    it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                val addedCol = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
                val modifiedCol = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)

                while (it.moveToNext()) {
                    // DATE_ADDED and DATE_MODIFIED are read as epoch seconds in UTC, and a stored
                    // 0 becomes null.
                    result += MediaImage(
                        id = it.getLong(idCol),
                        bucketId = it.getLong(bucketIdCol),
                        bucketName = it.getString(nameCol),
                        dateAdded = it.getLong(addedCol).takeIf { ms -> ms != 0L }
                            ?.let { ms -> Epoch.ofEpochSecond(ms).atZone(Zones.UTC) },
                        dateModified = it.getLong(modifiedCol).takeIf { ms -> ms != 0L }
                            ?.let { ms -> Epoch.ofEpochSecond(ms).atZone(Zones.UTC) }
                    )
                }
            }
            result
        }
}
