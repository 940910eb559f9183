package app.gallery.media

import org.threeten.bp.OffsetDateTime

interface MediaSource {
    suspend fun loadBucketImages(bucketId: Long, pageSize: Int, after: Long?): List<MediaImage>

    suspend fun loadImagesSince(
        bucketId: Long, since: OffsetDateTime, after: Long?, limit: Int, until: OffsetDateTime? = null
    ): List<MediaImage>
}
