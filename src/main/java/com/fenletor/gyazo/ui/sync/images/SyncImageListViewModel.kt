/*
 * Loads one local directory and up to 100 images from its media bucket into a StateFlow that the
 * activity renders, and saves changes to the directory's sync flag. The directory id comes from
 * the SavedStateHandle key directory_id. Loading starts once in init. Each setSyncEnabled call
 * re-reads the directory, writes only on a real change, and then reschedules work.
 */
package com.fenletor.gyazo.ui.sync.images

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.upload.LocalDirectoryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.logging.Logger
import app.gallery.media.MediaSource
import model.SyncImageListState
import work.AppWorkScheduler

class SyncImageListViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val localDirectoryRepository: LocalDirectoryRepository,
    private val mediaImageRepository: MediaSource,
    private val appWorkScheduler: AppWorkScheduler
) : ViewModel() {

    /**
     * This is read on first use, inside the try blocks, so a missing key's NullPointerException
     * ends in the Error state.
     */
    private val directoryId by lazy {
        savedStateHandle.get<Long>("directory_id")!!
    }

    /**
     * Collectors see Loading until the init coroutine finishes.
     */
    private val _state = MutableStateFlow<SyncImageListState>(SyncImageListState.Loading)
    val state: StateFlow<SyncImageListState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            try {
                // A null directory makes !! throw, which ends in the Error state.
                val dir = localDirectoryRepository.deleteImage(directoryId)!!
                val images = mediaImageRepository.loadBucketImages(dir.bucketId, 100, null)
                _state.update { SyncImageListState.Loaded(dir.isSyncEnabled, images) }
            } catch (e: Exception) {
                Logger.error(e, "Failed to load directory images")
                _state.update { SyncImageListState.Error(e) }
            }
        }
    }

    fun setSyncEnabled(isChecked: Boolean) = viewModelScope.launch {
        Logger.debug("onSyncEnabledCheckChanged : isChecked = $isChecked")
        try {
            // The decision uses the stored flag, not the Loaded state. For example, switching on
            // while the stored flag is off clears the time, saves and schedules. Switching on
            // while it is already on returns with no write or schedule.
            val dir = localDirectoryRepository.deleteImage(directoryId)!!

            when {
                isChecked && !dir.isSyncEnabled -> {
                    dir.setSyncEnabledTime(null)
                    localDirectoryRepository.updateLocalDirectory(dir)
                }

                !isChecked && dir.isSyncEnabled -> {
                    dir.clearSyncEnabledTime()
                    localDirectoryRepository.updateLocalDirectory(dir)
                }

                else -> return@launch
            }

            appWorkScheduler.schedule(keepPeriodicallyWorkTask = true)
        } catch (e: Exception) {
            Logger.error(e, "Failed to update local dir")
            // On success _state is left unchanged, but a failure here replaces it with Error,
            // which disables the switch.
            _state.update { SyncImageListState.Error(e) }
        }
    }

    companion object
}
