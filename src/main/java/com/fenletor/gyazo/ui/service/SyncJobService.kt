/*
 * Job that marks the work scheduler as syncing when started, then reports itself finished at once;
 * the companion cancels this job by its fixed id.
 */
package com.fenletor.gyazo.ui.service

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import app.logging.Logger
import work.AppWorkScheduler

class SyncJobService : InjectableJobService() {

    lateinit var appWorkScheduler: AppWorkScheduler

    override fun onStartJob(params: JobParameters?): Boolean {
        Logger.log("SyncJobService#onStartJob")
        appWorkScheduler.setSyncing(true)
        // Returning false tells JobScheduler the work is done on return, so jobFinished need not
        // be called.
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        Logger.log("SyncJobService#onStopJob")
        // False asks the system not to reschedule a stopped job.
        return false
    }

    companion object {

        private const val JOB_ID = 101

        fun cancelScheduledJob(context: Context) {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.cancel(JOB_ID)
        }
    }
}
