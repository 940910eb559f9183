/*
 * Tests SyncImageWorker against the stub host, a fake MediaStore provider, Room and the app's
 * worker factory. Each test starts with sync enabled, a token the stub issued, and media, location
 * and notification permissions granted. syncedFolder adds three images around the time sync was
 * turned on and stores the folder's row. runWorker builds the worker through the app's factory and
 * calls doWork directly. The stub's upload count and the folder row then show what was sent.
 * WorkManager runs on a synchronous executor, so enqueued work can be inspected at once.
 */
package com.fenletor.gyazo.ui.component.worker

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.auth.AccessToken
import app.directory.DirectoryRepository
import app.upload.LocalDirectory
import com.fenletor.gyazo.App
import com.fenletor.gyazo.ui.service.NewPictureBroadcastReceiver
import com.fenletor.gyazo.ui.service.SyncJobService
import app.schedule.SyncImageWorkerDeps
import com.fenletor.gyazo.R
import com.fenletor.gyazo.application.pref.DefaultPrefs
import com.fenletor.gyazo.application.pref.SettingsPrefs
import com.fenletor.gyazo.infrastructure.db.AppDatabase
import imagehost.ImageHostServer
import java.io.ByteArrayInputStream
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

/** MediaStore images table for the tests: rows, and each image's bytes through the resolver. */
class FakeMediaStore : ContentProvider() {
    /**
     * SQLiteDatabase.create(null) makes an in-memory database, so rows last only as long as this
     * provider instance.
     */
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id INTEGER, bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER)")
    }
    /**
     * When set, every opened image stream waits on this latch before returning its bytes, which
     * lets a test hold the uploads partway through a run.
     */
    var gate: CountDownLatch? = null
    /**
     * When set, every query waits on this latch first.
     */
    var queryGate: CountDownLatch? = null

    /**
     * The default bytes are FF D8 followed by the id's low byte, a JPEG start that differs per
     * image.
     */
    fun add(id: Long, addedAt: Long, data: ByteArray = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), id.toByte())) {
        db.insert("images", null, ContentValues().apply {
            put("_id", id); put("bucket_id", BUCKET); put("bucket_display_name", "Camera")
            put("date_added", addedAt); put("date_modified", addedAt)
        })
        // The bytes are registered for the setRequireOriginal form of the image's content URI.
        val uri = MediaStore.setRequireOriginal(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id))
        // The supplier runs on each open, so gate is checked when the stream is opened, not when
        // the image is added.
        shadowOf(context!!.contentResolver).registerInputStreamSupplier(uri) { gate?.await(); ByteArrayInputStream(data) }
    }

    override fun onCreate() = true
    /**
     * Projection, selection, arguments and sort order are passed through to SQLite; grouping is
     * never applied.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
        queryGate?.await()
        return db.query("images", p, s, a, null, null, o)
    }
    /**
     * Every URI reports image/jpeg.
     */
    override fun getType(uri: Uri) = "image/jpeg"
    /**
     * Writes change nothing: insert gives null, and update and delete report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0

    companion object {
        const val BUCKET = 7L
    }
}

@RunWith(RobolectricTestRunner::class)
class SyncImageWorkerTest {
    /**
     * Epoch seconds taken as the moment sync was turned on; each image's date_added is set
     * relative to it.
     */
    private val start = 1_700_000_000L
    private lateinit var server: ImageHostServer
    private lateinit var app: App
    private lateinit var media: FakeMediaStore
    private lateinit var database: AppDatabase
    private lateinit var directories: DirectoryRepository
    private lateinit var settings: SettingsPrefs

    @Before
    fun setUp() {
        server = ImageHostServer(0)
        System.setProperty("api.base.url", server.url() + "/")
        System.setProperty("upload.base.url", server.url() + "/")
        app = ApplicationProvider.getApplicationContext()
        // SynchronousExecutor runs enqueued work on the calling thread, and the app's
        // workerFactory lets WorkManager build the app's workers.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(app.workerFactory).build()
        )
        // Registered under MediaStore.AUTHORITY, so resolver queries on MediaStore URIs reach the
        // fake.
        media = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        database = Room.databaseBuilder(app, AppDatabase::class.java, "app.db").build()
        directories = DirectoryRepository(database)
        settings = SettingsPrefs()
        settings.isSyncEnabled = true
        DefaultPrefs().setAccessToken(AccessToken(server.issueToken(), setOf("public")))
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.POST_NOTIFICATIONS
        )
    }

    @After
    fun tearDown() {
        // The database is closed before the server, and each test builds it again in setUp.
        database.close()
        server.close()
    }

    /**
     * Turns epoch seconds into a UTC OffsetDateTime for the folder row.
     */
    private fun at(seconds: Long) = OffsetDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneOffset.UTC)

    /** One folder whose sync was turned on at [start]: image 1 is older, images 2 and 3 are new. */
    private fun syncedFolder(existing: Boolean = false, third: ByteArray? = null) {
        // Image 1 is added 100 s before start, and images 2 and 3 at 10 s and 20 s after it.
        media.add(1, start - 100)
        media.add(2, start + 10)
        if (third == null) media.add(3, start + 20) else media.add(3, start + 20, third)
        runBlocking {
            // The row is written through the repository, so the worker reads it from the same Room
            // database.
            directories.updateLocalDirectory(LocalDirectory(0, FakeMediaStore.BUCKET, "Camera", at(start + 20), 3, at(start), existing, null, null))
        }
    }

    /**
     * single() fails unless exactly one folder is stored.
     */
    private fun folder() = runBlocking { directories.getLocalDirectory().single() }

    private fun runWorker(reschedule: Boolean = false): Result = runBlocking {
        // doWork is called directly, outside WorkManager. reschedule only sets the
        // rescheduleWhenNewImageAdded input.
        TestListenableWorkerBuilder<SyncImageWorker>(app, workDataOf("rescheduleWhenNewImageAdded" to reschedule))
            .setWorkerFactory(app.workerFactory).build().doWork()
    }

    private fun notification(id: Int) = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)

    /**
     * single() also fails when more than one unique work entry is ENQUEUED, so each check shows
     * that one entry replaced the other.
     */
    private fun uploadWork(): WorkInfo = WorkManager.getInstance(app).getWorkInfosForUniqueWork(SyncImageWorker.UNIQUE_ID).get()
        .single { it.state == WorkInfo.State.ENQUEUED }

    @Test
    fun uploadsEachNewImageOnceAndMovesTheCursor() {
        syncedFolder()
        // Only images 2 and 3 are newer than start, giving two uploads with the cursor at 3. A
        // second run then uploads nothing more.
        assertEquals(Result.success(), runWorker())
        assertEquals(2, server.uploadCount())
        assertEquals(3L, folder().lastUploadedNewImage.imageId)
        assertEquals(Result.success(), runWorker())
        assertEquals(2, server.uploadCount())
    }

    @Test
    fun uploadsExistingImagesWhenEnabled() {
        syncedFolder(existing = true)
        runWorker()
        // With existing on, image 1 is uploaded too, three in all, and the existing-image cursor
        // stands at 1.
        assertEquals(3, server.uploadCount())
        assertEquals(1L, folder().lastUploadedExistingImage.imageId)
    }

    @Test
    fun skipsAndRecordsAnImageTheServerRefuses() {
        // Image 3's bytes are plain text. Only image 2 is counted by the stub, yet the cursor
        // still moves to 3, so the refused image is not tried again.
        syncedFolder(third = "not an image".toByteArray())
        assertEquals(Result.success(), runWorker())
        assertEquals(1, server.uploadCount())
        assertEquals(3L, folder().lastUploadedNewImage.imageId)
    }

    @Test
    fun endsAtOnceWhenSyncIsOff() {
        // Sync is turned off before the folder is stored; the run must still return success.
        settings.isSyncEnabled = false
        syncedFolder()
        assertEquals(Result.success(), runWorker())
        assertEquals(0, server.uploadCount())
    }

    @Test
    fun postsPermissionNotificationWithoutMediaPermission() {
        // Without READ_MEDIA_IMAGES the run still succeeds and is expected to post notification
        // 81.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        assertEquals(Result.success(), runWorker())
        assertNotNull(notification(81))
    }

    @Test
    fun postsLoginNotificationWhenLoginIsNeeded() {
        DefaultPrefs().clearAccessToken()
        // With no token but a stored OAuth state, the run is expected to post notification 82 with
        // the app's notification icon.
        DefaultPrefs().setOauthStateParam("state")
        assertEquals(Result.success(), runWorker())
        assertEquals(R.drawable.ic_notification, notification(82)!!.smallIcon.resId)
    }

    /** Polls until notification 80 shows [progress] of [max]. */
    private fun awaitProgress(progress: Int, max: Int) {
        // Up to 100 checks, 50 ms apart, so about 5 seconds in total.
        for (i in 0 until 100) {
            val extras = notification(80)?.extras
            if (extras?.getInt(Notification.EXTRA_PROGRESS) == progress && extras.getInt(Notification.EXTRA_PROGRESS_MAX) == max) return
            Thread.sleep(50)
        }
        throw AssertionError("notification 80 never showed $progress of $max")
    }

    @Test
    fun progressNotificationCountsUpAndIsGoneAfterTheRun() {
        syncedFolder(existing = true)
        media.gate = CountDownLatch(1)
        // The worker runs on its own thread because gate blocks it inside the first stream read.
        val worker = thread { runWorker() }
        // The expected 0 of 3 appears before any image's bytes have been read.
        awaitProgress(0, 3)
        // The next media query is the re-collection after all three uploads: hold the run there.
        media.queryGate = CountDownLatch(1)
        // Releasing gate lets all three stream reads go through.
        media.gate!!.countDown()
        awaitProgress(3, 3)
        // With every Default thread busy, the collector can't handle Completed before the run ends.
        val threads = Runtime.getRuntime().availableProcessors().coerceAtLeast(2)
        val busy = CountDownLatch(1)
        val started = CountDownLatch(threads)
        // Each coroutine counts down once it is running, then waits on busy, keeping its thread.
        repeat(threads) { CoroutineScope(Dispatchers.Default).launch { started.countDown(); busy.await() } }
        started.await()
        // Releasing queryGate lets the run finish while the pool is still full.
        media.queryGate!!.countDown()
        // Gives the run 500 ms to end before the pool is freed.
        Thread.sleep(500)
        busy.countDown()
        worker.join()
        // Notification 80 must be gone even though the Default pool was full until just before the
        // run ended.
        assertNull(notification(80))
    }

    @Test
    fun networkConstraintFollowsMobileNetworkSetting() {
        // Each enqueue reads the mobile-network setting again, and uploadWork's single() shows
        // that the second call leaves one ENQUEUED entry.
        val scheduler = SyncImageWorker.UploadScheduler(app, settings)
        settings.isSyncUsingMobileNetworkEnabled = false
        scheduler.enqueueUploadWork(false)
        assertEquals(NetworkType.UNMETERED, uploadWork().constraints.requiredNetworkType)
        settings.isSyncUsingMobileNetworkEnabled = true
        scheduler.enqueueUploadWork(false)
        assertEquals(NetworkType.CONNECTED, uploadWork().constraints.requiredNetworkType)
    }

    @Test
    fun rescheduleFlagEnqueuesContentUriTriggeredWork() {
        // No folder is stored, so this checks only the work that the reschedule flag is expected
        // to enqueue on the external images URI.
        assertEquals(Result.success(), runWorker(reschedule = true))
        val trigger = uploadWork().constraints.contentUriTriggers.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, trigger.uri)
    }

    @Test
    fun newPictureBroadcastEnqueuesUploadWork() {
        // The mobile-network setting was never turned on here, so UNMETERED is expected.
        NewPictureBroadcastReceiver().onReceive(app, Intent("android.hardware.action.NEW_PICTURE"))
        assertEquals(NetworkType.UNMETERED, uploadWork().constraints.requiredNetworkType)
    }

    @Test
    fun scheduleFollowsSyncSetting() {
        val scheduler = SyncImageWorkerDeps(app, settings, SyncImageWorker.UploadScheduler(app, settings))
        // With sync on, the periodic work and the upload work are both expected to be enqueued.
        scheduler.schedule(keepPeriodicallyWorkTask = true)
        val periodic = WorkManager.getInstance(app).getWorkInfosForUniqueWork(PeriodicScheduleWorker.UNIQUE_ID).get()
        assertEquals(WorkInfo.State.ENQUEUED, periodic.single().state)
        assertNotNull(uploadWork())
        settings.isSyncEnabled = false
        scheduler.schedule(keepPeriodicallyWorkTask = false)
        // Once sync is off, every periodic entry must be finished.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork(PeriodicScheduleWorker.UNIQUE_ID).get().all { it.state.isFinished })
    }

    @Test
    fun jobServiceStartsUploadWork() {
        // onStartJob is called with null parameters and is expected to enqueue upload work.
        Robolectric.setupService(SyncJobService::class.java).onStartJob(null)
        assertNotNull(uploadWork())
    }
}
