/*
 * Runs image upload as a WorkManager job and reports its progress and problems through
 * notifications. doWork checks its gates in order: the sync setting, then media permissions, then
 * login state. Each failed gate returns success so WorkManager does not retry, and the permission
 * and login gates also post a notification. Otherwise it starts a collector that turns each sync
 * state into the status notification with id 80, runs the sync, and stops the collector before
 * clearing that notification. When the flag is set, a successful run asks the nested
 * UploadScheduler to enqueue the next request, which shares the unique name and input key.
 */
package com.fenletor.gyazo.ui.component.worker

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.auth.AuthState
import app.auth.LoginStatusChecker
import com.fenletor.gyazo.application.pref.SettingsPrefs
import com.fenletor.gyazo.ui.login.LoginActivity
import com.fenletor.gyazo.ui.sync.SyncRequiredPermissionMissingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger
import notification.NotificationChannelType
import app.permissions.ImagePermission as MediaPermissionChecker
import com.fenletor.gyazo.R
import resources.ResourceResolver
import app.sync.ImageSyncManager
import app.sync.UploadState as SyncState

/**
 * The constructor takes arguments beyond Context and WorkerParameters, so WorkManager can only
 * create this worker through a custom WorkerFactory that supplies them.
 */
class SyncImageWorker(
    private val context: Context,
    params: WorkerParameters,
    private val syncJobUseCase: ImageSyncManager,
    private val checkLoginStatusUseCase: LoginStatusChecker,
    private val settingsPrefs: SettingsPrefs,
    private val resourceResolver: ResourceResolver,
    private val scheduler: UploadScheduler
) : CoroutineWorker(context, params) {
    /**
     * Lazy, so the manager is looked up only when a notification is first posted or cancelled.
     */
    private val notificationManager by lazy {
        NotificationManagerCompat.from(context)
    }

    /**
     * stringId picks both the short text and the expanded text. NEW_TASK is required to start an
     * activity from a non-activity context, and CLEAR_TASK replaces whatever task was open with
     * the login screen.
     */
    private fun showLoginNotification(stringId: Int) {
        val intent = LoginActivity.createIntent(context)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(
            context,
            NotificationChannelType.USER_ACTION_REQUIRED_ERROR.channelId
        )
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setContentTitle(resourceResolver.getString(R.string.sync_error_notification_title))
            .setContentText(resourceResolver.getString(stringId))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(resourceResolver.getString(stringId))
            )
            .setContentIntent(pendingIntent)

        // Each kind of notification has its own id (80 sync status, 81 permission, 82 login), so
        // posting one kind never replaces another.
        notificationManager.notify(82, builder.build())
    }

    /**
     * Uses the same pattern as the login notification, but with a fixed message and id 81, and
     * tapping it opens the missing-permission screen.
     */
    private fun showPermissionMissingNotification() {
        val intent = SyncRequiredPermissionMissingActivity.companion.createIntent(context)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(
            context,
            NotificationChannelType.USER_ACTION_REQUIRED_ERROR.channelId
        )
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setContentTitle(resourceResolver.getString(R.string.sync_error_notification_title))
            .setContentText(resourceResolver.getString(R.string.sync_missing_permission_error_main_text))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(resourceResolver.getString(R.string.sync_missing_permission_error_main_text))
            )
            .setContentIntent(pendingIntent)

        notificationManager.notify(81, builder.build())
    }

    /**
     * When sync notifications are turned off, this returns before anything is built, so it neither
     * posts nor cancels id 80.
     */
    private fun handleSyncState(state: SyncState) {
        // 通知がOFFの場合は通知処理を行わない
        if (!settingsPrefs.isSyncNotificationEnabled()) return
        Logger.info("handleSyncState : $state")
        val builder = NotificationCompat.Builder(
            context,
            NotificationChannelType.SYNC_STATUS.channelId
        )
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)

        // Idle, Completed and Stopped yield false, which makes the branch below cancel id 80.
        // Progress and Failure fill in title and text, and any other state posts a notification
        // that has only an icon.
        val notify = when (state) {
            is SyncState.Idle, is SyncState.Completed, is SyncState.Stopped -> {
                false
            }

            is SyncState.Progress -> {
                builder.setContentTitle(resourceResolver.getString(R.string.upload_uploading))
                if (state.count == 1) {
                    builder.setContentText(resourceResolver.getString(R.string.upload_upload_one_image))
                } else {
                    builder.setContentText(
                        resourceResolver.getString(
                            R.string.upload_upload_images,
                            state.count
                        )
                    )
                }
                // The bar is determinate and shows count out of total, so count 3 with total 10
                // shows three tenths filled.
                builder.setProgress(state.total, state.count, false)
                true
            }

            is SyncState.Failure -> {
                builder.setContentTitle(resourceResolver.getString(R.string.upload_error))
                if (state.count == 1) {
                    builder.setContentText(resourceResolver.getString(R.string.upload_error_upload_one_image))
                } else {
                    builder.setContentText(
                        resourceResolver.getString(
                            R.string.upload_errors_upload_images,
                            state.count
                        )
                    )
                }
                true
            }

            else -> {
                true
            }
        }

        // 通知が必要な場合のみ通知を実行
        if (notify && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The notification is posted only when a state asked for one and POST_NOTIFICATIONS is
            // granted; in every other case id 80 is cancelled.
            notificationManager.notify(80, builder.build())
        } else {
            notificationManager.cancel(80)
        }
    }

    /**
     * Returns true only with FULL_ACCESS media access plus, on API 29 and up,
     * ACCESS_MEDIA_LOCATION, which reading photo location metadata needs. Partial or no access
     * gives false on every API level.
     */
    private fun hasRequiredPermissions(): Boolean {
        val hasPermissions = if (MediaPermissionChecker.getAccess(context) == MediaPermissionChecker.Access.FULL_ACCESS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_MEDIA_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            } else {
                true
            }
        } else {
            false
        }

        return hasPermissions
    }

    /**
     * Does nothing unless the request carried the reschedule flag. Content URI triggers need API
     * 24, so lower levels throw. Because this runs inside doWork's try, that exception reaches the
     * catch and is rethrown.
     */
    private fun rescheduleIfNeeded() {
        // 入力データで指定された場合、新しい画像の追加をトリガーに再スケジュールする
        if (inputData.getBoolean(INPUT_ARG_KEY_RESCHEDULE, false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Logger.info("Rescheduling")
                scheduler.enqueueUploadReplace()
            } else {
                throw IllegalArgumentException("Scheduling when new image added is unsupported on api level 23 or older")
            }
        }
    }

    /**
     * 画像を同期する
     */
    override suspend fun doWork(): Result = coroutineScope {
        Logger.info("doWork | start")
        // All three early returns happen before the collector is launched, so they need no
        // cleanup.
        if (!settingsPrefs.isSyncEnabled()) {
            Logger.info("Image syncing is disabled")
            return@coroutineScope Result.success()
        } else if (!hasRequiredPermissions()) {
            Logger.info("All required permission are not granted")
            showPermissionMissingNotification()
            // リトライさせないため成功扱いにする
            return@coroutineScope Result.success()
        } else {
            // Any login state other than the two handled here falls through to the sync.
            val loginStatus = checkLoginStatusUseCase.getLoginState()
            when (loginStatus) {
                AuthState.ReLoginRequired -> {
                    showLoginNotification(R.string.sync_error_relogin_required_main_text)
                    return@coroutineScope Result.success()
                }

                AuthState.NotLoggedInOldUser -> {
                    showLoginNotification(R.string.sync_error_login_required_main_text)
                    return@coroutineScope Result.success()
                }

                else -> {}
            }
        }

        // 同期状態を監視して通知に反映する
        val observer = launch(Dispatchers.Default) {
            // The collector is a child of coroutineScope, and doWork cannot return until every
            // child ends. That is why every exit path below cancels it.
            syncJobUseCase.observeSyncState()
                .collect { state ->
                    handleSyncState(state)
                }
        }

        try {
            Logger.info("doWork | sync start")
            syncJobUseCase.sync()
            Logger.info("doWork | sync end")
            // The collector may not have handled Completed yet: stop it, then clear the status.
            observer.cancelAndJoin()
            // Cancelled only after the join, so an in-flight handleSyncState cannot post id 80
            // again after it was cleared.
            notificationManager.cancel(80)
            // The next request is enqueued only after a successful sync.
            rescheduleIfNeeded()
            Result.success()
        } catch (e: Exception) {
            Logger.error(e, "Sync failed")
            // A cancellation of this worker also lands here as an Exception. NonCancellable lets
            // the join still finish in that case, and rethrowing makes the work end as failed or
            // cancelled.
            withContext(NonCancellable) { observer.cancelAndJoin() }
            notificationManager.cancel(80)
            throw e
        } finally {
            // Covers Throwables that are not Exceptions and skip the catch, so coroutineScope can
            // still complete.
            observer.cancel()
        }
    }

    companion object {
        /**
         * Shared by both enqueue methods and cancelUploadWork, so at most one request under this
         * name is pending. REPLACE swaps out an older one.
         */
        const val UNIQUE_ID = "uploadNewImages"
        /**
         * It is private, but the nested UploadScheduler can still read it when it builds input
         * data.
         */
        private const val INPUT_ARG_KEY_RESCHEDULE = "rescheduleWhenNewImageAdded"
    }

    class UploadScheduler(
        private val context: Context,
        private val settingsPrefs: SettingsPrefs,
    ) {

        /**
         * The preference is read at each enqueue and fixed into that request. A later change to
         * the setting takes effect only when work is enqueued again.
         */
        private fun Constraints.Builder.applyNetworkConstraint() {
            val onlyWiFi = settingsPrefs.isSyncUsingMobileNetworkEnabled().not()

            this.setRequiredNetworkType(
                if (onlyWiFi) NetworkType.UNMETERED else NetworkType.CONNECTED
            )

        }

        /**
         * アップロードWorkを登録する
         */
        fun enqueueUploadWork(reschedule: Boolean) {
            val uploadWork = OneTimeWorkRequestBuilder<SyncImageWorker>()
            val constraints = Constraints.Builder()
                .apply { applyNetworkConstraint() }

            if (reschedule) {
                uploadWork.setInputData(workDataOf(INPUT_ARG_KEY_RESCHEDULE to true))
            }

            uploadWork.setConstraints(constraints.build())
            WorkManager.getInstance(context).enqueueUniqueWork(
                UNIQUE_ID,
                ExistingWorkPolicy.REPLACE,
                uploadWork.build()
            )
        }

        /**
         * 新しい画像の追加をトリガーにアップロードWorkを登録する
         */
        fun enqueueUploadReplace() {
            val uploadWork = OneTimeWorkRequestBuilder<SyncImageWorker>()
            val constraints = Constraints.Builder()
                .apply { applyNetworkConstraint() }
                .addContentUriTrigger(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true
                )

            uploadWork
                .setInputData(workDataOf(INPUT_ARG_KEY_RESCHEDULE to true))
                .setConstraints(constraints.build())

            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    UNIQUE_ID,
                    ExistingWorkPolicy.REPLACE,
                    uploadWork.build()
                )
            Logger.info("enqueued unique work (replace policy) : $UNIQUE_ID")
        }

        /**
         * Cancels whichever request is pending or running under the shared name. A cancelled
         * request never reaches rescheduleIfNeeded, so the chain stops there.
         */
        fun cancelUploadWork() {
            WorkManager.getInstance(context).cancelUniqueWork(UNIQUE_ID)
        }
    }
}
