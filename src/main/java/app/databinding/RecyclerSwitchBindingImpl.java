/*
 * Binds the switch's enabled and checked state. Each setter stores its value, marks one dirty bit
 * and requests a rebind. executeBindings applies only the properties whose bits, or the
 * full-refresh bit 0x4, are set. The recycler view is only looked up and handed to the base class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CheckedBindingAdapter;
import app.di2.DrawableResourceIds;

public class RecyclerSwitchBindingImpl extends RecyclerSwitchBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The recycler view is found by id into slot 2; slot 0 is the root layout and slot 1 the
        // switch.
        sViewsWithIds.put(DrawableResourceIds.recyclerView, 2);
    }
    // views
    private final LinearLayout rootLayout;

    public RecyclerSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private RecyclerSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the root and the switch have their tags reset; the recycler view, found by id, is
        // left alone.
        this.switchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both the 0x6 and 0x5 masks, so the first pass applies both enabled
                // and checked.
                mDirtyFlags = 0x4L;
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
        return false;
    }

    @Override
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setEnabled(boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 8 sets checked and id 10 sets enabled; other ids return false. A null value throws
        // NullPointerException on unboxing.
        if (8 == variableId) {
            setChecked((Boolean) variable);
        } else if (10 == variableId) {
            setEnabled((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean checked = mChecked;
        boolean enabled = mEnabled;
        // Example: setEnabled(false) alone leaves the flags at 0x2, which matches 0x6 but not 0x5,
        // so only setEnabled runs on the switch.
        if ((dirtyFlags & 0x6L) != 0) {
                    this.switchView.setEnabled(enabled);
        }
        if ((dirtyFlags & 0x5L) != 0) {
                CheckedBindingAdapter.setChecked(this.switchView, checked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checked
        flag 1 (0x2L): enabled
        flag 2 (0x4L): null
    flag mapping end*/
}
