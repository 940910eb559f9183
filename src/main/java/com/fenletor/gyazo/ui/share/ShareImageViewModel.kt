/*
 * Turns a shared image URI or a shared web link into an upload on the upload queue and reports
 * each outcome to the UI as one-shot events. share() first checks the login state, then starts
 * collecting upload state, then enqueues the upload. For text, it keeps only http(s) URIs, fetches
 * a link preview and uploads the preview's image URI with the page title and URL as metadata. The
 * state collector copies uploaded URIs to the clipboard, shows a toast and emits Completed, or
 * emits Reset on a security error.
 */
package com.fenletor.gyazo.ui.share

import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthState
import app.auth.LoginStatusChecker
import event.Event
import app.linkpreview.LinkPreviewFetcher
import app.linkpreview.LinkPreviewResult
import app.linkpreview.Preview
import app.logging.Logger
import com.fenletor.gyazo.R
import app.upload.ImageMetadata
import app.upload.ImageSource
import app.upload.ImageUpload
import app.upload.ImageUploadQueue
import app.upload.UploadState
import services.ClipboardService
import app.toast.Toaster
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

internal class ShareImageViewModel(
    private val toaster: Toaster,
    private val checkLoginStatusUseCase: LoginStatusChecker,
    private val clipboardService: ClipboardService,
    private val uploadManager: ImageUploadQueue,
    private val webPageInfoFetcher: LinkPreviewFetcher
) : ViewModel() {

    /**
     * The UI sees this only through events, and every outcome is posted as a new Event wrapper.
     */
    private val eventsData = MutableLiveData<Event<UiEvent>>()
    val events: LiveData<Event<UiEvent>>
        get() = eventsData

    /**
     * Runs for the life of viewModelScope. Uploaded and each error state end the flow with an
     * event, and all other states are only logged.
     */
    private fun observeUploadStateOf(): Job = viewModelScope.launch {
        uploadManager.observeState().collect { result ->
            Logger.debug("state = $result")
            when (result) {
                is UploadState.Uploaded -> {
                    // The error is cleared before the URIs are copied and Completed is emitted.
                    uploadManager.clearError()
                    clipboardService.copyToClipboard(result.bulkUploadedUris)
                    // The success toast is shown only below API 33 (TIRAMISU). On newer versions
                    // only the clipboard copy and the event happen.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        toaster.show(R.string.upload_image_success)
                    }
                    eventsData.value = Event(UiEvent.Completed)
                }
                is UploadState.ErrorAuth -> {
                    toaster.show(R.string.error_upload_auth)
                    eventsData.value = Event(UiEvent.Completed)
                }
                is UploadState.ErrorNetwork -> {
                    toaster.show(R.string.error_upload_network)
                    eventsData.value = Event(UiEvent.Completed)
                }
                is UploadState.ErrorUnsupportedImage -> {
                    toaster.show(R.string.error_upload_unsupported_image)
                    eventsData.value = Event(UiEvent.Completed)
                }
                is UploadState.ErrorUnexpected -> {
                    toaster.show(R.string.error_upload_unexpected)
                    eventsData.value = Event(UiEvent.Completed)
                }
                is UploadState.ErrorSecurity -> {
                    // Unlike the other errors, no toast is shown here. The UI gets Reset instead
                    // of Completed.
                    eventsData.value = Event(UiEvent.Reset)
                }
                else -> {}
            }
        }
    }

    private var shareJob: Job? = null

    // A recreated activity shares the same input again: the first call's job is returned instead.
    fun share(item: ShareInput) = shareJob ?: viewModelScope.launch {
        // When logged out, nothing is observed or enqueued. This finished job still becomes
        // shareJob, so later share calls return it without checking the login again.
        if (checkLoginStatusUseCase.getLoginState() != AuthState.LoggedIn) {
            eventsData.value = Event(UiEvent.Dismiss)
            return@launch
        }
        // Started before enqueue so that the collector exists when the queue starts reporting this
        // upload.
        observeUploadStateOf()
        when (item) {
            is ShareInput.ImageUri -> {
                uploadManager.enqueue(
                    upload = ImageUpload(
                        item.uri,
                        ImageSource.SHARE_IMAGE,
                        null
                    )
                )
            }
            is ShareInput.Text -> {
                // Text that is not an http or https URI is rejected with the unsupported-image
                // message.
                val uri = parseHttpUri(item.text)
                if (uri == null) {
                    toaster.show(R.string.error_upload_unsupported_image)
                    eventsData.value = Event(UiEvent.Completed)
                    return@launch
                }
                when (val result = fetchWebPageInfo(uri)) {
                    is FetchResult.Success -> {
                        val fetched = result.webPageInfo
                        // fetchWebPageInfo returns Success only when preview.uri is non-null, so
                        // this holds. The uploaded image is the preview's URI, not the shared page
                        // URL.
                        val uri = fetched.uri!!
                        // The arguments are positional: DEFAULT's appName, then the fetched title
                        // and the page URL.
                        val metadata = ImageMetadata.DEFAULT.copy(
                            ImageMetadata.DEFAULT.appName,
                            fetched.title,
                            fetched.url.toString()
                        )
                        uploadManager.enqueue(
                            upload = ImageUpload(
                                uri,
                                ImageSource.SHARE_URL,
                                metadata
                            )
                        )
                    }
                    is FetchResult.Error -> {
                        toaster.show(result.errorResId)
                        eventsData.value = Event(UiEvent.Completed)
                    }
                }
            }
        }
    }.also { shareJob = it }

    /**
     * Maps each preview result to a message. HttpError and IoError give the network message, Empty
     * or a preview without an image give unsupported image, and Failure gives unexpected.
     */
    private suspend fun fetchWebPageInfo(uri: Uri): FetchResult {
        return when (val result = webPageInfoFetcher.fetchPreview(uri)) {
            is LinkPreviewResult.Success -> {
                if (result.preview.uri == null) {
                    FetchResult.Error(R.string.error_upload_unsupported_image)
                } else {
                    FetchResult.Success(result.preview)
                }
            }
            is LinkPreviewResult.HttpError -> {
                FetchResult.Error(R.string.error_upload_network)
            }
            is LinkPreviewResult.Empty -> {
                FetchResult.Error(R.string.error_upload_unsupported_image)
            }
            is LinkPreviewResult.IoError -> {
                FetchResult.Error(R.string.error_upload_network)
            }
            is LinkPreviewResult.Failure -> {
                FetchResult.Error(R.string.error_upload_unexpected)
            }
        }
    }

    private fun parseHttpUri(url: String): Uri? {
        return try {
            val uri = Uri.parse(url)
            val scheme = uri.scheme?.lowercase(Locale.ROOT)
            if (scheme == "https" || scheme == "http") uri else null
        } catch (e: Exception) {
            // A parse exception is logged and treated like an unsupported scheme.
            Logger.error(e, "Failed to parse uri")
            null
        }
    }

    private sealed class FetchResult {
        data class Success(val webPageInfo: Preview) : FetchResult()
        data class Error(@StringRes val errorResId: Int) : FetchResult()
    }

    /**
     * Independent of shareJob, so it can re-run uploads after share has finished.
     */
    fun refreshUploads() = viewModelScope.launch {
        uploadManager.uploadAll()
    }

    /**
     * Clears the queue, confirms with a long toast, and emits Completed so the UI closes.
     */
    fun reset() {
        uploadManager.reset()
        toaster.showLong(R.string.reset_complete)
        eventsData.value = Event(UiEvent.Completed)
    }

    /**
     * Completed ends a share after its feedback is shown, Dismiss follows a failed login check,
     * and Reset follows a security error.
     */
    sealed class UiEvent {
        object Completed : UiEvent()

        object Dismiss : UiEvent()

        object Reset : UiEvent()
    }

    /**
     * An image comes in as a content URI, while a link comes in as raw text that share() parses
     * itself.
     */
    sealed class ShareInput {
        data class ImageUri(val uri: Uri) : ShareInput()

        data class Text(val text: String) : ShareInput()

    }
}
