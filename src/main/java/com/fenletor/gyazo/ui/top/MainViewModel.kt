/*
 * Turns user actions into one-shot UI events posted through a LiveData, and feeds images from the
 * gallery or from camera bytes into the upload queue. The private bannerHidden flag is state
 * shared by several methods: requestLogin posts only while it is false and showPhotoPicker only
 * while it is true. startUpload is the entry point for upload handling. It checks the login state,
 * optionally clears temp files, starts one collector of the queue's state and schedules work. That
 * collector mirrors progress into observable fields, copies links on success and maps each error
 * state to a dialog event.
 */
package com.fenletor.gyazo.ui.top

import android.net.Uri
import android.os.Build
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthState
import app.auth.LoginStatusChecker
import com.fenletor.gyazo.R
import event.Event
import events.EventPoster
import app.files.TempFileProvider
import app.logging.Logger
import services.ClipboardService
import app.toast.Toaster
import app.upload.ImageSource
import app.upload.ImageUpload
import app.upload.ImageUploadQueue
import app.upload.UploadState
import work.AppWorkScheduler
import com.fenletor.gyazo.application.pref.DefaultPrefs
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(
        private val toaster: Toaster,
        private val clipboardService: ClipboardService,
        private val defaultPrefs: DefaultPrefs,
        private val checkLoginStatusUseCase: LoginStatusChecker,
        private val tempFileProvider: TempFileProvider,
        private val uploadManager: ImageUploadQueue,
        private val appWorkScheduler: AppWorkScheduler
) : ViewModel() {

    /**
     * Each event is posted wrapped in Event through EventPoster; the two error-dialog variants
     * carry a string resource id rather than text.
     */
    sealed class UiEvent {
        object ShowSignIn : UiEvent()
        object ReturnToLogin : UiEvent()
        object OpenLogin : UiEvent()
        object ShowPhotoPicker : UiEvent()
        object ShowPermissionRequest : UiEvent()
        object ShowUploadCanceled : UiEvent()
        object DismissDialog : UiEvent()
        object Retry : UiEvent()
        data class DisplayUnrecoverableErrorDialog(val messageResId: Int) : UiEvent()
        data class DisplayRecoverableErrorDialog(val messageResId: Int) : UiEvent()
        data class NavigateToWebPage(val url: String) : UiEvent()
    }

    private val _events = MutableLiveData<Event<UiEvent>>()
    val events: LiveData<Event<UiEvent>> get() = _events

    /**
     * Not observable by the view: showBanner and clearPending set it false, hideBanner sets it
     * true, and it decides whether requestLogin or showPhotoPicker will post.
     */
    private var bannerHidden = false
    val loginBanner = ObservableBoolean(false)
    val progress = ObservableInt(0)
    val uploading = ObservableBoolean(false)
    private var uploadStates: Job? = null
    /**
     * These getters return the very same observable instances as progress and loginBanner, so a
     * binding to either name sees the same updates.
     */
    val uploadProgress get() = progress
    val actionButtonVisible get() = loginBanner

    /**
     * Resets only the gating flag; loginBanner keeps whatever visibility it had.
     */
    fun clearPending() {
        bannerHidden = false
    }

    fun requestLogin() {
        if (bannerHidden) return
        EventPoster.post(_events, UiEvent.ShowSignIn)
    }

    /**
     * Unlike onSignIn, which posts the same ReturnToLogin event, this also clears the stored
     * access token first.
     */
    fun logout() {
        defaultPrefs.clearAccessToken()
        EventPoster.post(_events, UiEvent.ReturnToLogin)
    }

    fun showBanner() {
        bannerHidden = false
        loginBanner.set(true)
    }

    fun hideBanner() {
        bannerHidden = true
        loginBanner.set(false)
    }

    fun onSignIn() { EventPoster.post(_events, UiEvent.ReturnToLogin) }

    fun onDismiss() { EventPoster.post(_events, UiEvent.DismissDialog) }

    // Only posted while the banner is hidden
    fun showPhotoPicker() {
        if (!bannerHidden) return
        EventPoster.post(_events, UiEvent.ShowPhotoPicker)
    }

    fun onLeftPanelClick() { EventPoster.post(_events, UiEvent.OpenLogin) }

    fun onRightPanelClick() = showPhotoPicker()

    /**
     * Goes through requestLogin, so after hideBanner the action button posts nothing until
     * showBanner or clearPending runs.
     */
    fun onActionButtonClick() = requestLogin()

    fun onLoginRequired() = onSignIn()

    fun onRetry() { EventPoster.post(_events, UiEvent.Retry) }

    fun openCaptures() {
        EventPoster.post(_events, UiEvent.NavigateToWebPage("https://gyazo.com/captures"))
    }


    /**
     * Each Uri becomes an ImageUpload tagged GALLERY, and the whole list is enqueued in one call;
     * an empty list is passed on as an empty list.
     */
    fun uploadGalleryImages(imageFileUris: List<Uri>) = viewModelScope.launch {
            val uploadSet = imageFileUris.map { ImageUpload(it, ImageSource.GALLERY) }
            uploadManager.enqueueAll(uploadSet)

    }

    /**
     * The steps run in order: create the temp file, write the bytes, post ShowPermissionRequest,
     * then enqueue as CAMERA. If creating or writing the file throws, the error is logged and
     * toasted and nothing is enqueued.
     */
    fun uploadJpegData(jpgData: ByteArray) = viewModelScope.launch {
        try {
            val imagePath =  tempFileProvider.createTempFile(".jpg")

            writeBytesToFile(imagePath, jpgData)
            EventPoster.post(_events, UiEvent.ShowPermissionRequest)

            uploadManager.enqueue(ImageUpload(imagePath, ImageSource.CAMERA))

        } catch (e: Exception) {
            Logger.error(e, "Failed to save picture")
            toaster.toast(R.string.failed_to_save_picture)
        }
    }

    /**
     * Writes to the Uri's path component, so it depends on createTempFile returning a Uri whose
     * path is a local file path; use closes the stream even when write throws.
     */
    private suspend fun writeBytesToFile(uri: Uri, bytes: ByteArray)  {
        withContext(Dispatchers.IO) {
            BufferedOutputStream(FileOutputStream(uri.path)).use { os ->
                os.write(bytes)
                os.flush()
            }
        }
    }

    /**
     * Same effect as discardUploads: both only reset the queue.
     */
    fun cancelUploads() {
        discardUploads()
    }

    fun discardUploads() {
        uploadManager.reset()
    }

    fun retryPendingUploads() = viewModelScope.launch {
        uploadManager.uploadAll()
    }

    /**
     * Runs until viewModelScope is cancelled. uploading is set from every state before branching,
     * so any state other than Uploading, Idle included, clears it.
     */
    private fun observeUploadStates() = viewModelScope.launch {
        uploadManager.observeState().collect { state ->
            Logger.debug("uploadState = %s", state)

            uploading.set(state is UploadState.Uploading)

            // Idle skips the when entirely, and any state not listed falls into the empty else
            // branch.
            if (state !is UploadState.Idle) {

                when (state) {

                    is UploadState.Uploading -> {
                        progress.set(state.uploadingNum)
                    }

                    is UploadState.Uploaded -> {
                        // On successful upload, clear upload state, copy the URL to clipboard
                        // and toast the user on versions below Android 13
                        uploadManager.clearError()
                        clipboardService.copyLinks(state.bulkUploadedUris)
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            toaster.toast(R.string.copied_to_clipboard)
                        }
                    }

                    is UploadState.ErrorAuth -> {
                        // An auth error posts ShowUploadCanceled instead of an error dialog.
                        EventPoster.post(_events, UiEvent.ShowUploadCanceled)
                    }

                    is UploadState.ErrorNetwork -> {
                        // Only network errors use the recoverable dialog; unsupported, unexpected
                        // and security errors use the unrecoverable one.
                        EventPoster.post(
                            _events,
                            UiEvent.DisplayRecoverableErrorDialog(R.string.error_network)
                        )
                    }

                    is UploadState.ErrorUnsupportedImage -> {
                        EventPoster.post(
                            _events,
                            UiEvent.DisplayUnrecoverableErrorDialog(R.string.error_unsupported_image)
                        )
                    }

                    is UploadState.ErrorUnexpected, is UploadState.ErrorSecurity -> {
                        EventPoster.post(
                            _events,
                            UiEvent.DisplayUnrecoverableErrorDialog(R.string.error_unexpected)
                        )
                    }

                    else -> {
                    }
                }
            }
        }
    }

    fun startUpload(clearTemp: Boolean) {
        // Any state other than LoggedIn returns here, before temp files are cleared, before the
        // collector starts and before work is scheduled.
        if (checkLoginStatusUseCase.getLoginState() != AuthState.LoggedIn) {
            EventPoster.post(_events, UiEvent.ReturnToLogin)
            return
        }
        if (clearTemp) tempFileProvider.clearTempFiles()
        // One collector for the view model's life: a recreated activity calls this again.
        if (uploadStates == null) uploadStates = observeUploadStates()
        // Runs on every successful call, including repeat calls that leave the existing collector
        // in place.
        appWorkScheduler.schedule(true)
    }
}
