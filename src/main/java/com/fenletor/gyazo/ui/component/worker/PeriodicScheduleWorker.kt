/*
 * Hourly worker that SyncImageWorkerDeps enqueues under UNIQUE_ID; each run calls setSyncing(true)
 * and always reports success. Its extra constructor argument means WorkManager needs a
 * WorkerFactory that supplies it.
 */
package com.fenletor.gyazo.ui.component.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.schedule.SyncImageWorkerDeps

class PeriodicScheduleWorker(
    context: Context,
    params: WorkerParameters,
    private val appWorkScheduler: SyncImageWorkerDeps,
) : Worker(context, params) {

    override fun doWork(): Result {
        appWorkScheduler.setSyncing(true)
        return Result.success()
    }

    companion object {
        const val UNIQUE_ID = "periodicSchedule"
    }
}
