/*
 * Kotlin helpers for the Java state class: a factory function named like the class, so callers can
 * pass named arguments, and a copy extension in which each parameter defaults to the receiver's
 * current value.
 */
package com.fenletor.gyazo.ui.sync.dirs

import app.syncdirs.DirectoryListContentState
import app.syncdirs.SyncDirectoryListUiState

// The state class is Java; these give the view model its named-argument constructor and copy.
fun SyncDirectoryListUiState(
    syncDisabledHeaderVisible: Boolean,
    syncSettingBottomSheetVisible: Boolean,
    contentState: DirectoryListContentState
) = app.syncdirs.SyncDirectoryListUiState(syncDisabledHeaderVisible, syncSettingBottomSheetVisible, contentState)

/**
 * Example: state.copy(contentState = loaded) keeps both visibility flags and replaces only the
 * content state.
 */
fun SyncDirectoryListUiState.copy(
    syncDisabledHeaderVisible: Boolean = isSyncDisabledHeaderVisible,
    syncSettingBottomSheetVisible: Boolean = isSyncSettingBottomSheetVisible,
    contentState: DirectoryListContentState = this.contentState
): SyncDirectoryListUiState = copy(syncDisabledHeaderVisible, syncSettingBottomSheetVisible, contentState)
