/*
 * Reacts to a broadcast by injecting itself from the application's component. When sync is enabled
 * in settings it enqueues upload work; with sync off the broadcast is ignored.
 */
package com.fenletor.gyazo.ui.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.service.NewPictureReceiverInjector
import com.fenletor.gyazo.application.pref.SettingsPrefs
import com.fenletor.gyazo.ui.component.worker.SyncImageWorker
import dagger.hilt.internal.GeneratedComponentManager

class NewPictureBroadcastReceiver : BroadcastReceiver() {

    lateinit var settingsPrefs: SettingsPrefs

    lateinit var uploadScheduler: SyncImageWorker.UploadScheduler

    override fun onReceive(context: Context, intent: Intent) {
        ((context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as NewPictureReceiverInjector)
            .injectNewPictureReceiver(this)
        if (settingsPrefs.isSyncEnabled) uploadScheduler.enqueueUploadWork(false)
    }
}
