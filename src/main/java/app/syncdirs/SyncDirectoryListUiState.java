/*
 * Immutable value holding the screen state for the sync directory list: whether the sync-disabled
 * header is visible, whether the sync-settings bottom sheet is visible, and the state of the
 * content area. Changes are made by building new instances with copy or copyDefault. Value
 * equality over all three fields lets an observer tell whether a new state differs from the
 * previous one.
 */
package app.syncdirs;

import kotlin.jvm.internal.Intrinsics;

public final class SyncDirectoryListUiState {
    private final boolean syncDisabledHeaderVisible;
    private final boolean syncSettingBottomSheetVisible;
    /**
     * Never null, because both the constructor and copy check it.
     */
    private final DirectoryListContentState contentState;

    public final DirectoryListContentState getContentState() {
        return this.contentState;
    }

    public SyncDirectoryListUiState(final boolean syncDisabledHeaderVisible, final boolean syncSettingBottomSheetVisible, final DirectoryListContentState contentState) {
        Intrinsics.checkNotNullParameter(contentState, "contentState");
        this.syncDisabledHeaderVisible = syncDisabledHeaderVisible;
        this.syncSettingBottomSheetVisible = syncSettingBottomSheetVisible;
        this.contentState = contentState;
    }

    public final boolean isSyncDisabledHeaderVisible() {
        return this.syncDisabledHeaderVisible;
    }

    public final boolean isSyncSettingBottomSheetVisible() {
        return this.syncSettingBottomSheetVisible;
    }

    /**
     * Builds a fresh instance entirely from the arguments; none of this object's fields are read.
     */
    public final SyncDirectoryListUiState copy(final boolean isSyncDisabledHeaderVisible, final boolean isSyncSettingBottomSheetVisible, final DirectoryListContentState contentState) {
        Intrinsics.checkNotNullParameter(contentState, "contentState");
        return new SyncDirectoryListUiState(isSyncDisabledHeaderVisible, isSyncSettingBottomSheetVisible, contentState);
    }

    /**
     * Default-argument form of copy. Each set bit in mask swaps an argument for the matching field
     * of state: value 1 for the header flag, 2 for the bottom-sheet flag and 4 for the content
     * state. For example, mask 5 keeps the header flag and content state of state and takes only
     * the bottom-sheet flag from the argument. With mask 0, all three arguments are used as given.
     */
    public static SyncDirectoryListUiState copyDefault(final SyncDirectoryListUiState state, boolean isSyncDisabledHeaderVisible, boolean isSyncSettingBottomSheetVisible, DirectoryListContentState contentState, final int mask, Object obj) {
        if ((mask & 1) != 0) {
            isSyncDisabledHeaderVisible = state.syncDisabledHeaderVisible;
        }

        if ((mask & 2) != 0) {
            isSyncSettingBottomSheetVisible = state.syncSettingBottomSheetVisible;
        }

        if ((mask & 4) != 0) {
            contentState = state.contentState;
        }

        return state.copy(isSyncDisabledHeaderVisible, isSyncSettingBottomSheetVisible, contentState);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SyncDirectoryListUiState)) {
            return false;
        } else {
            SyncDirectoryListUiState state = (SyncDirectoryListUiState)other;
            if (this.syncDisabledHeaderVisible != state.syncDisabledHeaderVisible) {
                return false;
            } else if (this.syncSettingBottomSheetVisible != state.syncSettingBottomSheetVisible) {
                return false;
            } else if (!Intrinsics.areEqual(this.contentState, state.contentState)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Hash with multiplier 31 over the three fields in order. For example, header true, sheet
        // false and a content hash h give (1*31+0)*31+h, which is 961+h.
        int result = this.syncDisabledHeaderVisible ? 1 : 0;

        result *= 31;
        int sheetVisible = this.syncSettingBottomSheetVisible ? 1 : 0;
        return (result + sheetVisible) * 31 + this.contentState.hashCode();
    }

    @Override
    public String toString() {
        return "SyncDirectoryListUiState(isSyncDisabledHeaderVisible=" + this.syncDisabledHeaderVisible + ", isSyncSettingBottomSheetVisible=" + this.syncSettingBottomSheetVisible + ", contentState=" + this.contentState + ")";
    }
}
