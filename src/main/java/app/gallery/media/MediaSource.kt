/*
 * Pages through one bucket's images; the parameters give a cursor, a time window and a page size.
 */
package app.gallery.media

import org.threeten.bp.OffsetDateTime

interface MediaSource {
    suspend fun loadBucketImages(bucketId: Long, pageSize: Int, after: Long?): List<MediaImage>

    suspend fun listImages(
        bucketId: Long,
        afterInclusive: OffsetDateTime,
        afterExclusiveImageIdentifier: Long?,
        limit: Int,
        beforeExclusive: OffsetDateTime? = null,
    ): List<MediaImage>
}
