/*
 * Keeps the sync-directory screen's UI state in one StateFlow that the screen observes, and every
 * change goes through an atomic update. At init, two coroutines feed it. One mirrors the
 * sync-enabled preference into the header flag. The other syncs buckets, then collects the local
 * directory list. When that collection fails, it waits for requestPermission before retrying. The
 * public methods swap the content state or toggle the bottom sheet flag directly.
 */
package com.fenletor.gyazo.ui.sync.dirs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.logging.Logger
import app.prefs.asLiveData
import app.di2.StringResourceIds
import app.syncdirs.DirectoryListContentState
import app.syncdirs.SyncDirectoryListUiState
import app.upload.BucketDirectorySync
import app.upload.LocalDirectoryRepository
import com.fenletor.gyazo.application.pref.SettingsPrefs
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SyncDirectoryListViewModel(
    private val settingsPrefs: SettingsPrefs,
    private val mediaBucketLocalDirectorySyncer: BucketDirectorySync,
    private val localDirectoryRepository: LocalDirectoryRepository
) : ViewModel() {
    /**
     * The header flag reads isSyncEnabled once here, and the preference collector keeps it current
     * afterwards.
     */
    private val state = MutableStateFlow(
        SyncDirectoryListUiState(
            syncDisabledHeaderVisible = !settingsPrefs.isSyncEnabled,
            syncSettingBottomSheetVisible = false,
            contentState = DirectoryListContentState.Loading.INSTANCE
        )
    )
    val stateFlow = state.asStateFlow()

    // Signals that the external storage permission was granted, so collecting can be retried
    private val events = Channel<Unit>()

    init {
        viewModelScope.launch {
            settingsPrefs.asLiveData(settingsPrefs::isSyncEnabled).asFlow().collect { isSyncEnabled ->
                state.update { stateFlow ->
                    stateFlow.copy(
                        syncDisabledHeaderVisible = !isSyncEnabled
                    )
                }
            }
        }
        viewModelScope.launch {
            localDirectoryRepository.syncLocalDirectories()
                .onStart { mediaBucketLocalDirectorySyncer.syncBuckets() }
                .retryWhen { error, attempt ->
                    Logger.error(error, "Collecting local directories failed")
                    // Suspends the retry until requestPermission sends. Returning true restarts
                    // the whole chain, so onStart runs syncBuckets again before the repository
                    // flow is collected anew.
                    events.receive()
                    Logger.debug("After externalStoragePermissionGrantedEvent.single()")
                    true
                }
                .collect { directories ->
                    Logger.debug("Collected dirs = $directories")
                    state.update { stateFlow ->
                        if (directories.isEmpty()) {
                            // An empty list shows the no-directories message instead of an empty
                            // Loaded state.
                            stateFlow.copy(contentState = DirectoryListContentState.ErrorMessage(StringResourceIds.noDirectoriesFound))
                        } else {
                            stateFlow.copy(
                                contentState = DirectoryListContentState.Loaded(
                                    directories
                                ))
                        }
                    }
                }
        }
    }

    /**
     * Replaces whatever content is showing with the grant-permission button. The next directory
     * emission overwrites it again.
     */
    fun clearSelection() {
        state.update { stateFlow ->
            stateFlow.copy(
                contentState = DirectoryListContentState.GrantPermissionButton(StringResourceIds.permissionRequired)
            )
        }
    }

    /**
     * Like clearSelection, but shows the app-settings button with the same permission message.
     */
    fun selectAll() {
        state.update { stateFlow ->
            stateFlow.copy(
                contentState = DirectoryListContentState.AppSettingButton(StringResourceIds.permissionRequired)
            )
        }
    }

    /**
     * The channel is unbuffered, so send stays suspended until the retry block is waiting in
     * receive. Repeated calls pile up as suspended senders, and each one releases one retry.
     */
    fun requestPermission() = viewModelScope.launch {
        events.send(Unit)
    }

    /**
     * Only the bottom sheet flag changes here; the content state is untouched.
     */
    fun showProgress() {
        state.update { stateFlow ->
            stateFlow.copy(syncSettingBottomSheetVisible = true)
        }
    }

    fun hideProgress() {
        state.update { stateFlow ->
            stateFlow.copy(syncSettingBottomSheetVisible = false)
        }
    }
}
