/*
 * Checks MediaStoreDataSource and MediaStoreImageSource against FakeMediaStore. The cases are
 * cursor paging by time then id, newest-first bucket paging, and an exclusive upper time bound.
 * They also check one entry per bucket with its newest image, and refusal without the media
 * permission.
 */
package app.gallery.media

import android.Manifest
import android.app.Application
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaStoreSourcesTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val store = FakeMediaStore.install()
    private val source = MediaStoreDataSource(app.contentResolver)

    @After
    fun close() = store.db.close()

    private fun at(seconds: Long) = Instant.ofEpochSecond(seconds).atOffset(ZoneOffset.UTC)

    @Test
    fun pagesAfterTimeAndIdCursorWithEqualTimes() = runBlocking {
        store.add(1, 7, "a", 100)
        listOf(2L, 3L, 4L, 5L).forEach { store.add(it, 7, "a", 200) }
        store.add(6, 7, "a", 300)
        store.add(9, 8, "other", 200)
        val seen = mutableListOf<Long>()
        // Cursor (200, 2) skips image 1, which is older, and image 2, which has the same time but
        // no greater id. Pages come back as [3, 4], then [5, 6] from cursor (200, 4), then empty
        // after (300, 6); image 9 belongs to another bucket.
        var page = source.listImages(7, at(200), 2, 2)
        // The size cap stops the loop should a cursor fail to advance.
        while (page.isNotEmpty() && seen.size < 10) {
            seen += page.map { it.id }
            val last = page.last()
            page = source.listImages(7, last.updatedAt!!, last.id, 2)
        }
        assertEquals(listOf(3L, 4L, 5L, 6L), seen)
        // With no id in the cursor, the listing from time 100 runs in ascending order and ends at
        // image 6's time.
        assertEquals(at(300), source.listImages(7, at(100), null, 10).last().updatedAt)
    }

    @Test
    fun bucketPagesContinueAfterTheGivenImage() = runBlocking {
        store.add(1, 7, "a", 100)
        store.add(2, 7, "a", 200)
        store.add(3, 7, "a", 200)
        store.add(4, 7, "a", 300)
        // Images come newest first, equal times ordered by higher id, two per page; passing image
        // 3 continues with the images after it.
        assertEquals(listOf(4L, 3L), source.loadBucketImages(7, 2, null).map { it.id })
        assertEquals(listOf(2L, 1L), source.loadBucketImages(7, 2, 3).map { it.id })
    }

    @Test
    fun stopsBeforeExclusiveBound() = runBlocking {
        store.add(1, 7, "a", 100)
        store.add(2, 7, "a", 200)
        store.add(3, 7, "a", 300)
        // The upper bound at 300 is exclusive, so image 3, added exactly at 300, is left out.
        assertEquals(listOf(1L, 2L), source.listImages(7, at(0), null, 10, at(300)).map { it.id })
    }

    @Test
    fun listsEachBucketOnceWithItsNewestImage() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        store.add(1, 7, "Camera", 100)
        store.add(2, 7, "Camera", 300)
        store.add(3, 8, "Screenshots", 200)
        val buckets = MediaStoreImageSource(app, app.contentResolver).getBuckets()
        assertEquals(listOf(7L to 2L, 8L to 3L), buckets.map { it.id to it.lastUpdatedImageId })
        assertEquals(listOf("Camera", "Screenshots"), buckets.map { it.name })
        assertEquals(at(300), buckets[0].lastUpdatedAt)
    }

    @Test(expected = SecurityException::class)
    fun refusesWithoutMediaPermission(): Unit = runBlocking {
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        store.add(1, 7, "Camera", 100)
        MediaStoreImageSource(app, app.contentResolver).getBuckets()
    }
}
