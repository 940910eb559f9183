/*
 * Base type for the sync settings screen binding. It keeps the button and the view model last
 * given to setViewModel, and its static inflate methods build the syncSettings layout and return
 * its binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import app.di2.LayoutResourceIds;
import com.fenletor.gyazo.ui.sync.settings.SyncSettingsViewModel;

public abstract class SyncSettingsBinding extends ViewDataBinding {
    public final Button button;

    protected SyncSettingsViewModel mViewModel;

    protected SyncSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    public abstract void setViewModel(SyncSettingsViewModel viewModel);

    public static SyncSettingsBinding inflate(LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static SyncSettingsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // The layout is inflated with no parent and not attached. The result is cast, so a layout
        // bound to another binding type throws ClassCastException.
        return (SyncSettingsBinding) ViewDataBinding.inflateInternal(inflater, LayoutResourceIds.syncSettings, null, false, bindingComponent);
    }
}
