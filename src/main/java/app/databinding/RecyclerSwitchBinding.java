/*
 * Base type for a layout with a list and a switch. It keeps the recycler and switch views from
 * construction and the checked and enabled values. The getters return what the last setter call
 * stored, and a subclass implements the setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerSwitchBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final androidx.appcompat.widget.SwitchCompat switchView;

    protected boolean mChecked;
    protected boolean mEnabled;

    protected RecyclerSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, androidx.appcompat.widget.SwitchCompat switchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.switchView = switchView;
    }

    public boolean getEnabled() {
        return mEnabled;
    }

    public boolean getChecked() {
        return mChecked;
    }

    public abstract void setEnabled(boolean value);
    public abstract void setChecked(boolean value);
}
