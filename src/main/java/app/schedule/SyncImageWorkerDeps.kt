/*
 * Keeps background sync work in line with the sync setting. When sync is off, schedule cancels the
 * upload work and the hourly PeriodicScheduleWorker. Otherwise it enqueues that worker under its
 * unique id and starts upload work at once. The periodic worker calls setSyncing(true) on each
 * run, which enqueues upload work again only while sync stays enabled.
 */
package app.schedule

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.fenletor.gyazo.application.pref.SettingsPrefs
import com.fenletor.gyazo.ui.component.worker.PeriodicScheduleWorker
import com.fenletor.gyazo.ui.component.worker.SyncImageWorker
import java.util.concurrent.TimeUnit
import work.AppWorkScheduler

class SyncImageWorkerDeps(
    private val context: Context,
    private val settingsPrefs: SettingsPrefs,
    private val uploadScheduler: SyncImageWorker.UploadScheduler,
) : AppWorkScheduler {

    override fun schedule(keepPeriodicallyWorkTask: Boolean) {
        val workManager = WorkManager.getInstance(context)
        if (!settingsPrefs.isSyncEnabled) {
            uploadScheduler.cancelUploadWork()
            workManager.cancelUniqueWork(PeriodicScheduleWorker.UNIQUE_ID)
            return
        }
        // KEEP leaves an existing periodic schedule untouched, while UPDATE replaces its request
        // with this one.
        workManager.enqueueUniquePeriodicWork(
            PeriodicScheduleWorker.UNIQUE_ID,
            if (keepPeriodicallyWorkTask) ExistingPeriodicWorkPolicy.KEEP else ExistingPeriodicWorkPolicy.UPDATE,
            PeriodicWorkRequestBuilder<PeriodicScheduleWorker>(1, TimeUnit.HOURS).build()
        )
        uploadScheduler.enqueueUploadWork(true)
    }

    override fun setSyncing(reschedule: Boolean) {
        if (settingsPrefs.isSyncEnabled) uploadScheduler.enqueueUploadWork(reschedule)
    }
}
