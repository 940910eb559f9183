/*
 * Binding for a layout whose root LinearLayout holds the WebView exposed by BaseWebBinding. It
 * binds no values and observes nothing, so executeBindings just clears the pending bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import app.di2.DrawableResourceIds;

public class WebViewBindingImpl extends BaseWebBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The view with id webView lands in slot 1 of the two-slot bindings array; slot 0 is the root
    // container.
    sViewsWithIds.put(DrawableResourceIds.webView, 1);
  }

  private final LinearLayout container;

  // bit set of bindings that still need to be executed
  private long mDirtyFlags = -1L;

  public WebViewBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private WebViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields, so onFieldChange has nothing to route and returns false.
    super(bindingComponent, root, 0
        , (WebView) bindings[1]);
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
      // 0x1 is the only bit used, and it keeps hasPendingBindings true until executeBindings
      // resets the flags to 0.
      mDirtyFlags = 0x1L;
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
