/*
 * Binds a settings screen of four switch rows and a button to a SyncSettingsViewModel in both
 * directions. From model to view, executeBindings reads four ObservableBoolean values and a
 * visibility flag, registers the observables in slots 0 to 3 so their changes return through
 * onFieldChange as dirty bits, and sets each row's checked, enabled and visibility state. From
 * view to model, one ClickHandler and four CheckedChangeHandler objects, attached once, call
 * onClick and handleCheckedChanged with a source id that picks the view model method.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.binding.BindingAdapters;
import app.callback.CheckedChangeHandler;
import callback.ClickHandler;
import com.fenletor.gyazo.ui.common.SettingSwitchRowView;
import com.fenletor.gyazo.ui.sync.settings.SyncSettingsViewModel;

public class SyncSettingsBindingImpl extends SyncSettingsBinding implements CheckedChangeHandler.CheckedChangeCallback, ClickHandler.ClickCallback {

    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; all six views come from the slots mapBindings fills.
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout rootLayout;
    private final SettingSwitchRowView firstRow;
    private final SettingSwitchRowView secondRow;
    private final SettingSwitchRowView thirdRow;
    private final SettingSwitchRowView fourthRow;
    // listeners
    private final View.OnClickListener openSettingsListener;
    private final CompoundButton.OnCheckedChangeListener uploadOnWifiOnlyListener;
    private final CompoundButton.OnCheckedChangeListener notifyOnSyncListener;
    private final CompoundButton.OnCheckedChangeListener batteryOptimizationListener;
    private final CompoundButton.OnCheckedChangeListener autoSyncListener;

    public SyncSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    /**
     * Slots are 0 root layout, 1 to 4 the first to fourth rows, and 5 the button.
     */
    private SyncSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 reserves the observable slots 0 to 3 that executeBindings
        // registers with updateRegistration and that onFieldChange switches on.
        super(bindingComponent, root, 4
            , (Button) bindings[5]
            );
        this.button.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstRow = (SettingSwitchRowView) bindings[1];
        this.firstRow.setTag(null);
        this.secondRow = (SettingSwitchRowView) bindings[2];
        this.secondRow.setTag(null);
        this.thirdRow = (SettingSwitchRowView) bindings[3];
        this.thirdRow.setTag(null);
        this.fourthRow = (SettingSwitchRowView) bindings[4];
        this.fourthRow.setTag(null);
        setRootTag(root);
        // listeners
        openSettingsListener = new ClickHandler(this, 5);
        // Source ids are 1 auto sync (first row), 2 upload on Wi-Fi only (second row), 3 notify on
        // sync (third row), 4 battery optimization (fourth row) and 5 the button; onClick and
        // handleCheckedChanged receive these ids. The handlers are created before invalidateAll,
        // so the pass it requests finds them assigned.
        uploadOnWifiOnlyListener = new CheckedChangeHandler(this, 2);
        notifyOnSyncListener = new CheckedChangeHandler(this, 3);
        batteryOptimizationListener = new CheckedChangeHandler(this, 4);
        autoSyncListener = new CheckedChangeHandler(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is contained in every mask executeBindings tests, so a full refresh
                // re-reads all view model values and also attaches the listeners, which no other
                // bit does.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the slot its observable was registered in: 0 auto sync, 1 notify on
        // sync, 2 battery optimization ignored, 3 upload on Wi-Fi only.
        switch (localFieldId) {
            case 0 :
                return onChangeAutoSyncEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeNotifyOnSync((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeBatteryOptimizationIgnored((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeUploadOnWifiOnly((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAutoSyncEnabled(androidx.databinding.ObservableBoolean AutoSyncEnabled, int fieldId) {
        // Only field id 0 is treated as a change. It sets this observable's bit and returns true
        // to report that the binding changed; other ids return false and change nothing. The three
        // handlers below follow the same rule with bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotifyOnSync(androidx.databinding.ObservableBoolean NotifyOnSync, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBatteryOptimizationIgnored(androidx.databinding.ObservableBoolean BatteryOptimizationIgnored, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUploadOnWifiOnly(androidx.databinding.ObservableBoolean UploadOnWifiOnly, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x10, which falls in the 0x30, 0x31, 0x32, 0x34 and 0x38 masks, so a new view model
     * re-reads every observable and the battery row visibility. 0x20 is not set, so the listeners
     * are not reattached; they need not be, because the callbacks read mViewModel when they fire.
     */
    @Override
    public void setViewModel(SyncSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 11, the view model, is accepted; any other id returns false.
        if (11 == variableId) {
            setViewModel((SyncSettingsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are taken and cleared in one locked step, so changes that arrive during this pass
        // set bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values start at false and null, so with a null view model a pass leaves every row
        // unchecked, rows two to four disabled and the fourth row GONE.
        androidx.databinding.ObservableBoolean autoSyncEnabled = null;
        boolean autoSyncEnabledGet = false;
        androidx.databinding.ObservableBoolean notifyOnSync = null;
        boolean notifyOnSyncGet = false;
        androidx.databinding.ObservableBoolean batteryOptimizationIgnored = null;
        boolean batteryOptimizationIgnoredGet = false;
        androidx.databinding.ObservableBoolean uploadOnWifiOnly = null;
        boolean uploadOnWifiOnlyGet = false;
        boolean batteryOptimizationVisible = false;
        int batteryOptimizationVisibility = 0;
        SyncSettingsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Visibility comes from a plain getter, so it is refreshed only when the view model is
            // replaced or on a full refresh, not when an observable changes.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.batteryOptimizationVisible
                        batteryOptimizationVisible = viewModel.isBatteryOptimizationVisible();
                    }
                if((dirtyFlags & 0x30L) != 0) {
                    if(batteryOptimizationVisible) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read viewModel.batteryOptimizationVisible ? View.VISIBLE : View.GONE
                    batteryOptimizationVisibility = ((batteryOptimizationVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.autoSyncEnabled
                        autoSyncEnabled = viewModel.getAutoSyncEnabled();
                    }
                    // Slot 0 is re-registered even when the observable is null, which keeps it
                    // tied to whatever the current view model returns; the blocks below do the
                    // same for slots 1 to 3.
                    updateRegistration(0, autoSyncEnabled);

                    if (autoSyncEnabled != null) {
                        // read viewModel.autoSyncEnabled.get()
                        autoSyncEnabledGet = autoSyncEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.notifyOnSync
                        notifyOnSync = viewModel.getNotifyOnSync();
                    }
                    updateRegistration(1, notifyOnSync);

                    if (notifyOnSync != null) {
                        // read viewModel.notifyOnSync.get()
                        notifyOnSyncGet = notifyOnSync.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.batteryOptimizationIgnored
                        batteryOptimizationIgnored = viewModel.getBatteryOptimizationIgnored();
                    }
                    updateRegistration(2, batteryOptimizationIgnored);

                    if (batteryOptimizationIgnored != null) {
                        // read viewModel.batteryOptimizationIgnored.get()
                        batteryOptimizationIgnoredGet = batteryOptimizationIgnored.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.uploadOnWifiOnly
                        uploadOnWifiOnly = viewModel.getUploadOnWifiOnly();
                    }
                    updateRegistration(3, uploadOnWifiOnly);

                    if (uploadOnWifiOnly != null) {
                        // read viewModel.uploadOnWifiOnly.get()
                        uploadOnWifiOnlyGet = uploadOnWifiOnly.get();
                    }
            }
        }
        // 0x20 is set only in invalidateAll, so the button and row listeners are attached by the
        // pass that invalidateAll requests.
        if ((dirtyFlags & 0x20L) != 0) {

            this.button.setOnClickListener(openSettingsListener);
            BindingAdapters.setOnCheckedChange(this.firstRow, autoSyncListener);
            BindingAdapters.setOnCheckedChange(this.secondRow, uploadOnWifiOnlyListener);
            BindingAdapters.setOnCheckedChange(this.thirdRow, notifyOnSyncListener);
            BindingAdapters.setOnCheckedChange(this.fourthRow, batteryOptimizationListener);
        }
        // The auto sync value both checks the first row and enables or disables the other three.
        // Example: when the auto sync observable becomes false, onFieldChange sets 0x1, and the
        // next pass unchecks the first row and disables rows two to four.
        if ((dirtyFlags & 0x31L) != 0) {

            BindingAdapters.setChecked(this.firstRow, autoSyncEnabledGet);
            BindingAdapters.setRowEnabled(this.secondRow, autoSyncEnabledGet);
            BindingAdapters.setRowEnabled(this.thirdRow, autoSyncEnabledGet);
            BindingAdapters.setRowEnabled(this.fourthRow, autoSyncEnabledGet);
        }
        // Rows two to four each show their own observable: the third row shows notify on sync
        // here, the fourth row battery optimization ignored next, and the second row upload on
        // Wi-Fi only last.
        if ((dirtyFlags & 0x32L) != 0) {

            BindingAdapters.setChecked(this.thirdRow, notifyOnSyncGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            BindingAdapters.setChecked(this.fourthRow, batteryOptimizationIgnoredGet);
        }
        // The fourth row's visibility is applied apart from its checked and enabled state, so a
        // hidden row still keeps both up to date.
        if ((dirtyFlags & 0x30L) != 0) {

            this.fourthRow.setVisibility(batteryOptimizationVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            BindingAdapters.setChecked(this.secondRow, uploadOnWifiOnlyGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        SyncSettingsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull;



        // mViewModel is read once into a local, so the null check and the call use the same
        // object. With no view model the click does nothing, and sourceId is not consulted because
        // only the button uses this callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.requestOpenSettings();
        }
    }
    @Override
    public final void handleCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        SyncSettingsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull;



        // The source id set when each handler was created picks the view model setter, which
        // receives the new checked state; an unknown id or a null view model does nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setAutoSyncEnabled(callbackArg_1);
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setBatteryOptimizationIgnored(callbackArg_1);
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setNotifyOnSync(callbackArg_1);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setUploadOnWifiOnly(callbackArg_1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.autoSyncEnabled
        flag 1 (0x2L): viewModel.notifyOnSync
        flag 2 (0x4L): viewModel.batteryOptimizationIgnored
        flag 3 (0x8L): viewModel.uploadOnWifiOnly
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
