/*
 * Lists the device's image buckets from MediaStore as Bucket records. getBuckets checks read
 * access and then calls queryBuckets twice on the IO dispatcher. The first call passes 50 as the
 * query helper's last argument. The second call excludes the bucket IDs the first call found, and
 * the two lists are joined. queryBuckets reads rows newest first and keeps only the first row it
 * meets for each bucket, so each Bucket carries its newest image ID and date.
 */
package app.gallery.media

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import app.gallery.model.Bucket
import app.gallery.model.BucketRepository
import app.gallery.util.ContentQueryHelper
import app.permissions.ImagePermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset

class MediaStoreImageSource(
    private val context: Context,
    private val contentResolver: ContentResolver,
) : BucketRepository {

    override suspend fun getBuckets(): List<Bucket> = withContext(Dispatchers.IO) {
        checkReadPermission()

        // An empty exclusion list means no selection clause, so this pass can see rows from every
        // bucket.
        val firstBuckets = queryBuckets(bucketIdsToExclude = emptyList(), maxOneImagePerBucket = 50)
        // If the first pass finds nothing, this list is empty and the second pass runs with no
        // filter and a null last argument.
        val bucketsToExclude = firstBuckets.map { it.bucketId }

        // Second pass picks up the buckets not found among the most recent images.
        firstBuckets + queryBuckets(bucketIdsToExclude = bucketsToExclude)
    }

    /**
     * Throws SecurityException for any state other than FULL_ACCESS; getBuckets and queryBuckets
     * both call it before touching the provider.
     */
    private fun checkReadPermission() {
        val permissionCheck = ImagePermission.state(context)
        if (permissionCheck != ImagePermission.Access.FULL_ACCESS) {
            throw SecurityException("readImagesPermission is missing")
        }
    }

    private fun queryBuckets(
        bucketIdsToExclude: Iterable<Long>,
        maxOneImagePerBucket: Int? = null,
    ): List<Bucket> {
        checkReadPermission()

        val columns = arrayOf(
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID,
        )

        val queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val queryCursor: Cursor? = if (bucketIdsToExclude.none()) {
            ContentQueryHelper.query(contentResolver, queryUri, columns, null, null, "${MediaStore.Images.Media.DATE_ADDED} DESC", maxOneImagePerBucket)
        } else {
            // Builds one "BUCKET_ID != ?" clause per excluded ID, joined with AND, so three IDs
            // give three placeholders; the args below are built in the same order so each ?
            // matches its ID.
            val selection = bucketIdsToExclude.joinToString(" AND ") { "${MediaStore.Images.Media.BUCKET_ID} != ?" }
            val selectionArgs = bucketIdsToExclude.map(Long::toString).toTypedArray()
            ContentQueryHelper.query(contentResolver, queryUri, columns, selection, selectionArgs, "${MediaStore.Images.Media.DATE_ADDED} DESC", maxOneImagePerBucket)
        }

        val result = arrayListOf<Bucket>()
        // Rows are sorted by DATE_ADDED descending, so the first row seen for a bucket is its
        // newest image; this set drops later rows of the same bucket, and result keeps the order
        // in which buckets were first seen.
        val existingBucketIds = hashSetOf<Long>()

        // A null cursor yields an empty list; use closes the cursor even if a column lookup
        // throws.
        queryCursor?.use {
            val bucketIdIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
            val bucketNameIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            val bucketDateAddedIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
            val bucketMediaIdIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)

            while (it.moveToNext()) {
                val bucketId = it.getLong(bucketIdIndex)
                if (!existingBucketIds.contains(bucketId)) {
                    val name = it.getString(bucketNameIndex)

                    val dateAddedLongValue = it.getLong(bucketDateAddedIndex)
                    // DATE_ADDED is in epoch seconds; 0 is treated as unknown and becomes null,
                    // while 86400, for example, becomes 1970-01-02T00:00Z.
                    val dateAdded = if (dateAddedLongValue == 0L) null else Instant.ofEpochSecond(dateAddedLongValue).atZone(ZoneOffset.UTC)

                    val mediaId = it.getLong(bucketMediaIdIndex)

                    val bucket = Bucket(
                        bucketId = bucketId,
                        name = name,
                        creationDate = dateAdded,
                        oneImageId = mediaId,
                    )
                    result.add(bucket)
                    existingBucketIds.add(bucketId)
                }
            }
        }
        return result
    }
}
