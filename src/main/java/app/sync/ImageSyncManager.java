/*
 * Gates image syncing on a user setting. observeSyncState passes the syncer's upload-state flow
 * through unchanged. sync is a compiled suspend function that takes a Continuation and returns
 * either the coroutine-suspended marker or Unit.
 */
package app.sync;

import kotlin.coroutines.Continuation;

import com.fenletor.gyazo.application.pref.SettingsPrefs;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import timber.log.Timber;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ImageSyncManager {
    private final ImageSyncer imageSyncer;

    private final SettingsPrefs settingsPrefs;

    public ImageSyncManager(final ImageSyncer imageSyncer, final SettingsPrefs settingsPrefs) {
        Intrinsics.checkNotNullParameter(imageSyncer, "imageSyncer");
        Intrinsics.checkNotNullParameter(settingsPrefs, "settingsPrefs");
        this.imageSyncer = imageSyncer;
        this.settingsPrefs = settingsPrefs;
    }

    /**
     * Returns a flow that emits the upload state.
     */
    public final StateFlow<UploadState> observeSyncState() {
        return this.imageSyncer.getUploadState();
    }

    /**
     * Executes the sync.
     */
    public final /* suspend */ Object sync(Continuation<? super Unit> continuation) {
        // With sync turned off, the call finishes at once with Unit and the syncer is never
        // called.
        if (!this.settingsPrefs.isSyncEnabled()) {
            Timber.d("Sync is not enabled. Do nothing.");
            return Unit.INSTANCE;
        }

        this.settingsPrefs.isSyncUsingMobileNetworkEnabled();

        Object result = this.imageSyncer.syncAll(continuation);
        // When syncAll suspends, its marker must be returned as it is so that the caller suspends
        // too. Any other result means syncAll has finished, and that result is replaced by Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }
}
