package app.sync;

import c7.d_2;

import com.fenletor.gyazo.application.pref.SettingsPrefs;

import app.coroutines.b_2;

import f9.a_2;

import kotlinx.coroutines.flow.s_2;

import l7.m_2;

import app.sync2.ImageSyncer;

import y6.q_2;

public final class ImageSyncManager {
    private final ImageSyncer imageSyncer;

    private final SettingsPrefs settingsPrefs;

    public ImageSyncManager(final ImageSyncer imageSyncer, final SettingsPrefs settingsPrefs) {
        m_2.f(imageSyncer, "imageSyncer");
        m_2.f(settingsPrefs, "settingsPrefs");
        this.imageSyncer = imageSyncer;
        this.settingsPrefs = settingsPrefs;
    }

    /**
     * Returns a flow that emits the upload state.
     */
    public final s_2 observeSyncState() {
        return this.imageSyncer.getUploadState();
    }

    /**
     * Executes the sync.
     */
    public final /* suspend */ Object sync(d_2 continuation) {
        // When sync is off, this returns q_2.a at once and never reaches imageSyncer.
        if (!this.settingsPrefs.isSyncEnabled2()) {
            a_2.a("Sync is not enabled. Do nothing.");
            return q_2.a;
        }

        this.settingsPrefs.isSyncUsingMobileNetworkEnabled2();

        Object result = this.imageSyncer.syncAll(continuation);
        // A result identical to b_2.c() is passed back unchanged. Any other result from syncAll is
        // replaced with q_2.a.
        if (result == b_2.c()) {
            return result;
        } else {
            return q_2.a;
        }
    }
}
