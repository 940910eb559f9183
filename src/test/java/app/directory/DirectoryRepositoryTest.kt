/*
 * Runs DirectoryRepository and the bucket sync against a real Room database under Robolectric,
 * with FakeMediaStore supplying images. The tests cover a round trip of every LocalDirectory
 * field, including both upload cursors, and rollback of a failed transaction. They also cover
 * creating one row per media bucket, and updating or deleting rows as buckets change.
 */
package app.directory

import android.Manifest
import android.app.Application
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.gallery.media.FakeMediaStore
import app.gallery.media.MediaStoreImageSource
import app.transaction.TransactionRunner
import app.upload.BucketDirectorySync
import app.upload.LastUploadInfo
import app.upload.LocalDirectory
import com.fenletor.gyazo.infrastructure.db.AppDatabase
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
class DirectoryRepositoryTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Deleting the file first means each test instance builds an empty database, whatever an
     * earlier run left on disk.
     */
    private val db = app.deleteDatabase("h2-test.db").let {
        Room.databaseBuilder(app, AppDatabase::class.java, "h2-test.db").build()
    }
    private val repository = DirectoryRepository(db)

    @After
    fun close() = db.close()

    /**
     * Builds a UTC time from epoch seconds; at(300) is 300 seconds after the epoch at offset zero.
     */
    private fun at(seconds: Long) = Instant.ofEpochSecond(seconds).atOffset(ZoneOffset.UTC)

    @Test
    fun storesAndReadsBackBothCursors() = runBlocking {
        val dir = LocalDirectory(0, 7, "Camera", at(300), 2, at(400), true, LastUploadInfo(5, at(500)), LastUploadInfo(1, at(100)))
        // Id 0 is passed in and the stored copy carries the id the database assigned, so the
        // expectation is rebuilt with stored.id.
        val stored = repository.updateLocalDirectory(dir)
        val expected = LocalDirectory(stored.id, 7, "Camera", at(300), 2, at(400), true, LastUploadInfo(5, at(500)), LastUploadInfo(1, at(100)))
        assertEquals(expected, stored)
        // deleteImage with the directory id must return that same directory, and the directory
        // must still be listed afterwards.
        assertEquals(expected, repository.deleteImage(stored.id))
        assertEquals(listOf(expected), repository.getLocalDirectory())
    }

    @Test
    fun transactionRunnerRollsBackWhenBlockThrows() = runBlocking {
        val dir = LocalDirectory(0, 7, "Camera", at(300), 2, null, false, null, null)
        // runCatching swallows the thrown error; an empty list afterwards shows that the insert
        // inside the block was rolled back.
        runCatching { TransactionRunner.performTransaction(db) { repository.updateLocalDirectory(dir); error("fail") } }
        assertEquals(emptyList<LocalDirectory>(), repository.getLocalDirectory())
        TransactionRunner.performTransaction(db) { repository.updateLocalDirectory(dir) }
        assertEquals(1, repository.getLocalDirectory().size)
    }

    private fun syncer(store: FakeMediaStore): BucketDirectorySync {
        // The media source needs this permission; without it getBuckets throws SecurityException.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        return BucketDirectorySync(MediaStoreImageSource(app, app.contentResolver), DatabaseTransactor(db), repository)
    }

    @Test
    fun bucketSyncCreatesRowForEachNewBucket() = runBlocking {
        val store = FakeMediaStore.install()
        store.add(1, 7, "Camera", 100)
        store.add(2, 8, "Screenshots", 200)
        syncer(store).syncBuckets()
        // Each bucket becomes one row whose lastUpdatedImageId is its only image. Screenshots,
        // added at 200, is expected before Camera, added at 100.
        assertEquals(
            listOf(Triple(8L, "Screenshots", 2L), Triple(7L, "Camera", 1L)),
            repository.getLocalDirectory().map { Triple(it.bucketId, it.name, it.lastUpdatedImageId) }
        )
    }

    @Test
    fun bucketSyncUpdatesChangedAndRemovesGoneBuckets() = runBlocking {
        val store = FakeMediaStore.install()
        store.add(1, 7, "Camera", 100)
        store.add(2, 8, "Screenshots", 200)
        val sync = syncer(store)
        sync.syncBuckets()
        val camera = repository.getLocalDirectory().single { it.bucketId == 7L }
        // Sets a sync-enabled time that the next sync must keep.
        camera.setSyncEnabledTime(at(150))
        repository.updateLocalDirectory(camera)
        store.db.execSQL("DELETE FROM images WHERE bucket_id = 8")
        store.add(3, 7, "Camera", 300)
        sync.syncBuckets()
        val dirs = repository.getLocalDirectory()
        // Only Camera survives, under its original id. It moves to image 3 at 300 and keeps
        // syncEnabledTime 150, while Screenshots loses its images and its row.
        assertEquals(listOf(camera.id), dirs.map { it.id })
        assertEquals(3L, dirs[0].lastUpdatedImageId)
        assertEquals(at(300), dirs[0].lastUpdatedAt)
        assertEquals(at(150), dirs[0].syncEnabledTime)
    }
}
