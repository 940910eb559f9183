/*
 * Connects the button bar layout's root, three buttons and message view. Nothing is bound to data,
 * so invalidation and rebinding only set and clear a single pending bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.di2.DrawableResourceIds;

public class ButtonBarBindingImpl extends ButtonBarBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These four view ids fill slots 1 to 4 of the bindings array; slot 0 holds the root
        // layout.
        sViewsWithIds.put(DrawableResourceIds.messageView, 1);
        sViewsWithIds.put(DrawableResourceIds.secondButton, 2);
        sViewsWithIds.put(DrawableResourceIds.thirdButton, 3);
        sViewsWithIds.put(DrawableResourceIds.firstButton, 4);
    }
    // views
    private final ConstraintLayout rootLayout;

    public ButtonBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots, indices 0 to 4, matching the ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ButtonBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 4 is the first button, 2 the second, 3 the
        // third and 1 the message view.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; it keeps hasPendingBindings true until executeBindings
                // runs.
                mDirtyFlags = 0x1L;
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

    /**
     * No variables exist, so every id is rejected.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to apply, a pass just clears the pending bit.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
