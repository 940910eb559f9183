/*
 * Maps six plain values, a title and five booleans, onto the settings views: each boolean shows a
 * view with VISIBLE or hides it with GONE, and the title goes to a TextView. Nothing is observed,
 * so updates come only through the setters or setVariable. Each setter stores its value, sets one
 * bit in mDirtyFlags and requests a rebind. executeBindings takes the bits under the lock and
 * writes only the views whose own bit, or the full-refresh bit 0x40, is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.di2.DrawableResourceIds;

import adapters.TextBindingAdapter;

public class SettingsBindingImpl extends SettingsBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // thirdButton is found by id in slot 7; it is only exposed and is never written by
    // executeBindings.
    sViewsWithIds.put(DrawableResourceIds.thirdButton, 7);
  }

  private final ConstraintLayout root;

  private final LinearLayout footer;

  private final TextView titleText;

  // bit set of bindings that still need to be executed
  private long mDirtyFlags = -1L;

  public SettingsBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private SettingsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields means no observables are registered, which is why onFieldChange returns
    // false.
    super(bindingComponent, root, 0
        , (Button) bindings[6], (Button) bindings[5]
        , (Button) bindings[7], (LinearLayout) bindings[1]
        , (RecyclerView) bindings[2]);
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    this.panel.setTag(null);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.footer = (LinearLayout) bindings[3];
    this.footer.setTag(null);
    this.titleText = (TextView) bindings[4];
    this.titleText.setTag(null);
    this.list.setTag(null);
    setRootTag(root);
    markDirty();
  }

  /**
   * Invalidates any pending data-binding expressions and requests a new rebind to refresh UI.
   */
  public void markDirty() {
    synchronized (this) {
      // 0x40 is in every section mask (0x41 through 0x60), so the first pass writes all six views
      // from the field defaults: title null and every boolean false, so all toggled views start
      // GONE.
      mDirtyFlags = 0x40L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
    synchronized (this) {
      // Bit 0x1 feeds mask 0x41, and notifyPropertyChanged reports id 1, the same id setVariable
      // uses for the title.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setButtonVisible(boolean buttonVisible) {
    this.buttonVisible = buttonVisible;
    synchronized (this) {
      // Each setter pairs its bit with the id setVariable uses: buttonVisible 0x10 and 3,
      // actionEnabled 0x20 and 4, footerVisible 0x4 and 5, mainVisible 0x8 and 6, panelVisible 0x2
      // and 7.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setActionEnabled(boolean actionEnabled) {
    this.actionEnabled = actionEnabled;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setFooterVisible(boolean footerVisible) {
    this.footerVisible = footerVisible;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Override
  public void setMainVisible(boolean mainVisible) {
    this.mainVisible = mainVisible;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  @Override
  public void setPanelVisible(boolean panelVisible) {
    this.panelVisible = panelVisible;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Ids 1 and 3 to 7 are accepted, and id 2 or any other id returns false. A null Boolean for
    // ids 3 to 7 throws NullPointerException when it is unboxed for the setter.
    if (1 == variableId) {
      setTitle((String) variable);
    } else if (3 == variableId) {
      setButtonVisible((Boolean) variable);
    } else if (4 == variableId) {
      setActionEnabled((Boolean) variable);
    } else if (5 == variableId) {
      setFooterVisible((Boolean) variable);
    } else if (6 == variableId) {
      setMainVisible((Boolean) variable);
    } else if (7 == variableId) {
      setPanelVisible((Boolean) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshot and clear under the lock, so a setter called during this pass leaves its bit for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int panelVisibleViewVISIBLEViewGONE = 0;
    String title = this.title;
    boolean panelVisible = this.panelVisible;
    int footerVisibleViewVISIBLEViewGONE = 0;
    int mainVisibleViewVISIBLEViewGONE = 0;
    int buttonVisibleViewVISIBLEViewGONE = 0;
    boolean footerVisible = this.footerVisible;
    boolean mainVisible = this.mainVisible;
    boolean buttonVisible = this.buttonVisible;
    int actionEnabledViewVISIBLEViewGONE = 0;
    boolean actionEnabled = this.actionEnabled;
    // 0x42 is the panel bit 0x2 plus the full-refresh bit 0x40; the same pattern pairs footer 0x4,
    // main 0x8, button 0x10 and action 0x20 with 0x40.
    if ((dirtyFlags & 0x42L) != 0) {
      if(panelVisible) {
            dirtyFlags |= 0x400L;
      }
      else {
            dirtyFlags |= 0x200L;
      }
      panelVisibleViewVISIBLEViewGONE = ((panelVisible) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x44L) != 0) {
      if(footerVisible) {
            dirtyFlags |= 0x4000L;
      }
      else {
            dirtyFlags |= 0x2000L;
      }
      footerVisibleViewVISIBLEViewGONE = ((footerVisible) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x48L) != 0) {
      if(mainVisible) {
            dirtyFlags |= 0x10000L;
      }
      else {
            dirtyFlags |= 0x8000L;
      }
      mainVisibleViewVISIBLEViewGONE = ((mainVisible) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x50L) != 0) {
      if(buttonVisible) {
            dirtyFlags |= 0x100L;
      }
      else {
            dirtyFlags |= 0x80L;
      }
      buttonVisibleViewVISIBLEViewGONE = ((buttonVisible) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x60L) != 0) {
      if(actionEnabled) {
            dirtyFlags |= 0x1000L;
      }
      else {
            dirtyFlags |= 0x800L;
      }
      actionEnabledViewVISIBLEViewGONE = ((actionEnabled) ? (View.VISIBLE) : (View.GONE));
    }
    // Worked case: setFooterVisible(false) sets only 0x4, so of these writes only the footer block
    // under 0x44 runs, and the footer becomes GONE.
    if ((dirtyFlags & 0x50L) != 0) {
      this.firstButton.setVisibility(buttonVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      this.secondButton.setVisibility(mainVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x42L) != 0) {
      this.panel.setVisibility(panelVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x44L) != 0) {
      this.footer.setVisibility(footerVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x41L) != 0) {
      // Title changes (0x1) reach the TextView through TextBindingAdapter.setText, including null.
      TextBindingAdapter.setText(this.titleText, title);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      // The list's visibility follows actionEnabled.
      this.list.setVisibility(actionEnabledViewVISIBLEViewGONE);
    }
  }
}
