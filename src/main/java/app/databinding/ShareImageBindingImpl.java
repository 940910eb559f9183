/*
 * Minimal binding for the share-image layout. It keeps references to the root LinearLayout and the
 * view model, binds no values and registers no observables, so executeBindings only clears the
 * dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.fenletor.gyazo.ui.share.ShareImageViewModel;

public class ShareImageBindingImpl extends ShareImageBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    // A null id map gives mapBindings no views to find by id, and the one-slot array it fills
    // holds just the root container.
    sViewsWithIds = null;
  }

  private final LinearLayout container;

  // bit set of bindings that still need to be executed
  private long mDirtyFlags = -1L;

  public ShareImageBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private ShareImageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    markDirty();
  }

  /**
   * Invalidates any pending data-binding expressions and requests a new rebind to refresh UI.
   */
  public void markDirty() {
    synchronized (this) {
      // After construction 0x2 is the only bit set here, and it keeps hasPendingBindings true
      // until executeBindings clears it.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    markDirty();
  }

  /**
   * @return true if a call to {@link #executeBindings()} is pending.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 11 is the only accepted variable, and it goes to setViewModel.
    if (variableId == 11) {
      setViewModel((ShareImageViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(ShareImageViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
