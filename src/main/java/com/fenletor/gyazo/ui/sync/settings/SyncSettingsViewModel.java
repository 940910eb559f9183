/*
 * Backs the sync settings screen with four ObservableBooleans for data binding. onResume reloads
 * them from SettingsPrefs and, for battery optimisation, from PowerManager. The setters update the
 * observable, write SettingsPrefs and, for the sync-related switches, call
 * AppWorkScheduler.schedule again. Requests the UI must carry out are sent as one-shot Event
 * values: asking for notification permission, changing battery optimisation, and opening settings.
 * The other lifecycle callbacks only delegate to the default implementation.
 */
package com.fenletor.gyazo.ui.sync.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.fenletor.gyazo.application.pref.SettingsPrefs;

import event.Event;

import kotlin.Unit;

import livedata.EventHelper;

import work.AppWorkScheduler;

/**
 * Suppresses the lint warning caused by keeping a Context in a ViewModel field.
 */
@SuppressLint("StaticFieldLeak")
public final class SyncSettingsViewModel extends ViewModel implements DefaultLifecycleObserver {

    /**
     * Payload of notification permission events. setNotifyOnSync sends it with true, and
     * setAutoSyncEnabled sends it with false.
     */
    public static final class NotificationPermissionOption {

        private final boolean goToOsSettingsIfDenied;

        public NotificationPermissionOption(boolean goToOsSettingsIfDeniedWithoutShown) {
            this.goToOsSettingsIfDenied = goToOsSettingsIfDeniedWithoutShown;
        }

        public final boolean getGoToOsSettingsIfDenied() {
            return goToOsSettingsIfDenied;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof NotificationPermissionOption)) return false;

            NotificationPermissionOption that = (NotificationPermissionOption) obj;
            return goToOsSettingsIfDenied == that.goToOsSettingsIfDenied;
        }

        @Override
        public int hashCode() {
            // Equal options share one flag, so mapping true to 1 and false to 0 keeps hashCode
            // consistent with equals.
            return goToOsSettingsIfDenied ? 1 : 0;
        }


        @Override
        public String toString() {
            return "NotificationPermissionOption(goToOsSettingsIfDeniedWithoutShown=" +
                    goToOsSettingsIfDenied + ")";
        }
    }

    private final Context context;

    private final SettingsPrefs settingsPrefs;

    private final AppWorkScheduler appWorkScheduler;

    /**
     * Fixed when the object is built. isBatteryOptimizationVisible returns it, so the battery
     * switch is offered only on API 23 (M) or later.
     */
    private final boolean batteryOptimizationSupported =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    // 自动同步开关状态
    private final ObservableBoolean autoSyncEnabled = new ObservableBoolean(false);

    // 仅当连接无线网络时，才允许同步开关状态
    private final ObservableBoolean uploadOnWifiOnly = new ObservableBoolean(false);

    // 通知开关状态
    private final ObservableBoolean notifyOnSync = new ObservableBoolean(false);

    // 电池优化开关状态(只支持安卓6.0或以上)
    private final ObservableBoolean batteryOptimizationIgnored = new ObservableBoolean(false);

    /**
     * Each stream wraps its value in Event, so a consumer can tell a value it has already handled
     * from a new one.
     */
    private final MutableLiveData<Event<NotificationPermissionOption>> notificationPermissionEvents = new MutableLiveData<>();

    private final MutableLiveData<Event<Unit>> ignoredBatteryEvents = new MutableLiveData<>();

    private final MutableLiveData<Event<Unit>> restrictedBatteryEvents = new MutableLiveData<>();

    private final MutableLiveData<Event<Unit>> openSettingsEvents = new MutableLiveData<>();

    public SyncSettingsViewModel(
            Context context,
            SettingsPrefs settingsPrefs,
            AppWorkScheduler appWorkScheduler
    ) {
        super();
        this.context = context;
        this.settingsPrefs = settingsPrefs;
        this.appWorkScheduler = appWorkScheduler;
    }

    /**
     * Called after each setter whose pref affects syncing, so scheduled work follows the new
     * settings.
     */
    private void rescheduleWork() {
        appWorkScheduler.schedule(false);
    }

    /**
     * 检查当前应用程序的电池优化是否忽略了。在安卓6.0(M)以下的设备上，将会始终为false
     */
    private boolean isBatteryOptimizationIgnored() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        // The early return guarantees API 23 or later here, where getSystemService(Class) and
        // isIgnoringBatteryOptimizations are available.
        PowerManager powerManager = context.getSystemService(PowerManager.class);
        return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public final void setUploadOnWifiOnly(boolean enabled) {
        uploadOnWifiOnly.set(enabled);
        // This pref is the same one onResume reads back into uploadOnWifiOnly, so the switch shows
        // the stored value again after a resume.
        settingsPrefs.setSyncUsingMobileNetworkEnabled(uploadOnWifiOnly.get());
        rescheduleWork();
    }

    public final void requestOpenSettings() {
        EventHelper.postEvent(openSettingsEvents, Unit.INSTANCE);
    }

    /**
     * Reloads all four switches on every resume. Changes made elsewhere, for example the battery
     * setting in the system screens, appear when the user returns.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        autoSyncEnabled.set(settingsPrefs.isSyncEnabled());
        uploadOnWifiOnly.set(settingsPrefs.isSyncUsingMobileNetworkEnabled());
        notifyOnSync.set(settingsPrefs.isSyncNotificationEnabled());
        batteryOptimizationIgnored.set(isBatteryOptimizationIgnored());
    }

    /**
     * This and the lifecycle callbacks below only call the default implementations. onResume is
     * the only one that does work.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    public final LiveData<Event<Unit>> getOpenSettingsEvents() {
        return openSettingsEvents;
    }

    public final LiveData<Event<Unit>> getRestrictedBatteryEvents() {
        return restrictedBatteryEvents;
    }

    public final LiveData<Event<Unit>> getIgnoredBatteryEvents() {
        return ignoredBatteryEvents;
    }

    public final LiveData<Event<NotificationPermissionOption>> getNotificationPermissionEvents() {
        return notificationPermissionEvents;
    }

    public final ObservableBoolean getBatteryOptimizationIgnored() {
        return batteryOptimizationIgnored;
    }

    public final boolean isBatteryOptimizationVisible() {
        return batteryOptimizationSupported;
    }

    public final ObservableBoolean getAutoSyncEnabled() {
        return autoSyncEnabled;
    }

    public final ObservableBoolean getNotifyOnSync() {
        return notifyOnSync;
    }

    public final ObservableBoolean getUploadOnWifiOnly() {
        return uploadOnWifiOnly;
    }

    /**
     * 设置是否忽略电池优化
     */
    public final void setBatteryOptimizationIgnored(boolean enabled) {
        // An unchanged value returns at once, so rebinding the current state posts no event. The
        // value is not written to SettingsPrefs; the next onResume replaces it with what
        // PowerManager reports.
        if (enabled == batteryOptimizationIgnored.get()) return;

        batteryOptimizationIgnored.set(enabled);

        if (enabled) {
            // setValue, unlike postValue, must be called on the main thread. true goes to
            // ignoredBatteryEvents and false to restrictedBatteryEvents.
            ignoredBatteryEvents.setValue(new Event<>(Unit.INSTANCE));
        } else restrictedBatteryEvents.setValue(new Event<>(Unit.INSTANCE));
    }


    public final void setAutoSyncEnabled(boolean enabled) {
        // The old value is captured before the update, so the false-to-true check below can see
        // the change.
        boolean oldValueEnabled = autoSyncEnabled.get();

        autoSyncEnabled.set(enabled);
        settingsPrefs.setSyncEnabled(autoSyncEnabled.get());

        //==========================================================================================
        // 自动同步从false->true时，如果通知开关同样为true那么询问通知权限
        //==========================================================================================
        if (!oldValueEnabled && enabled && notifyOnSync.get()) {
            // Example: old false, new true, notifyOnSync true posts an option carrying false. If
            // notifyOnSync is false, or the switch was already on, nothing is posted.
            EventHelper.postEvent(
                    notificationPermissionEvents,
                    new NotificationPermissionOption(false)
            );
        }

        // Runs on every call, even when the value did not change.
        rescheduleWork();
    }

    /**
     * Unlike the other sync setters, this one does not reschedule work.
     */
    public final void setNotifyOnSync(boolean enabled) {
        boolean oldValueEnabled = notifyOnSync.get();
        notifyOnSync.set(enabled);
        settingsPrefs.setSyncNotificationEnabled(notifyOnSync.get());

        //==========================================================================================
        // 通知开关从false->true时询问通知权限
        //==========================================================================================
        if (!oldValueEnabled && enabled) {
            // The option carries true, unlike the one sent from setAutoSyncEnabled.
            EventHelper.postEvent(
                    notificationPermissionEvents,
                    new NotificationPermissionOption(true)
            );
        }
    }

}
