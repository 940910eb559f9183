/*
 * Binds a MainViewModel's upload progress (an ObservableInt) and action-button visibility (an
 * ObservableBoolean) to the main screen, and routes clicks on the action button and both side
 * panels to that view model. Bits in mDirtyFlags mark what changed: 0x1 progress, 0x2 action
 * visibility, 0x4 view model, 0x8 full refresh. onFieldChange and setViewModel set bits, and
 * executeBindings consumes them under the lock and updates only the affected views. The three
 * ClickHandlers feed onClick, which picks the view-model call by source id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.cameraview.CameraView;
import com.google.android.material.navigation.NavigationView;
import com.fenletor.gyazo.ui.top.MainViewModel;
import com.fenletor.gyazo.ui.top.ShutterButton;
import com.fenletor.gyazo.ui.top.UploadProgressView;
import com.fenletor.gyazo.ui.top.UploadProgressView.ProgressBinder;

import app.di2.DrawableResourceIds;

import callback.ClickHandler;

public class MainBindingImpl extends MainBinding implements ClickHandler.ClickCallback {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // These four views are found by id and land in slots 5 to 8 of the nine-slot bindings array;
    // the constructor takes slots 0 to 4 as the drawer, action button, both panels and upload
    // progress.
    sViewsWithIds.put(DrawableResourceIds.cameraView, 5);
    sViewsWithIds.put(DrawableResourceIds.cameraFrame, 6);
    sViewsWithIds.put(DrawableResourceIds.shutterButton, 7);
    sViewsWithIds.put(DrawableResourceIds.navigationView, 8);
  }

  private final Button actionButton;

  private final FrameLayout leftPanel;

  private final FrameLayout rightPanel;

  private final View.OnClickListener onRightPanelClick;
  private final View.OnClickListener onActionClick;
  private final View.OnClickListener onLeftPanelClick;

  // bit set of bindings that still need to be executed
  private long mDirtyFlags = -1L;

  public MainBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[]
      bindings) {
    // A local field count of 2 covers the progress and visibility observables, which are
    // registered as fields 0 and 1.
    super(bindingComponent, root, 2
        , (CameraView) bindings[5], (DrawerLayout) bindings[0]
        , (FrameLayout) bindings[6], (NavigationView) bindings[8]
        , (ShutterButton) bindings[7], (UploadProgressView) bindings[4]
        );
    this.drawerLayout.setTag(null);
    this.actionButton = (Button) bindings[1];
    this.actionButton.setTag(null);
    this.leftPanel = (FrameLayout) bindings[2];
    this.leftPanel.setTag(null);
    this.rightPanel = (FrameLayout) bindings[3];
    this.rightPanel.setTag(null);
    this.uploadProgress.setTag(null);
    setRootTag(root);
    // These source ids are the cases onClick switches on: 1 action button, 2 left panel, 3 right
    // panel.
    onRightPanelClick = new ClickHandler(this, 3);
    onActionClick = new ClickHandler(this, 1);
    onLeftPanelClick = new ClickHandler(this, 2);
    markDirty();
  }

  /**
   * Invalidates any pending data-binding expressions and requests a new rebind to refresh UI.
   */
  public void markDirty() {
    synchronized (this) {
      // 0x8 is in both section masks, 0xd and 0xe, and is the listener mask, so this one bit
      // refreshes everything.
      mDirtyFlags = 0x8L;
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
    // Only id 11 sets the view model; any other id returns false.
    if (variableId == 11) {
      setViewModel((MainViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the ObservableInt progress and field 1 the ObservableBoolean visibility, matching
    // the updateRegistration calls in executeBindings.
    switch (localFieldId) {
      case 0 :
        return onChangeUploadProgress((ObservableInt) object, fieldId);
      case 1 :
        return onChangeActionButtonVisible((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUploadProgress(ObservableInt viewModelUploadProgress, int fieldId) {
    // Only field id 0 marks a change; bit 0x1 is tested through mask 0xd.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeActionButtonVisible(ObservableBoolean viewModelActionButtonVisible, int fieldId) {
    // Bit 0x2 is tested through mask 0xe, which updates the action button's visibility.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(MainViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // 0x4 lies in both 0xd and 0xe, so a new view model re-reads and re-registers both
      // observables; the click listeners are not set again.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshot and clear under the lock, so changes that arrive mid-pass set bits for the next
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelActionButtonVisibleViewVISIBLEViewGONE = 0;
    int viewModelUploadProgressGet = 0;
    MainViewModel viewModel = this.viewModel;
    if ((dirtyFlags & 0xfL) != 0) {
      // 0xd is 0x1, 0x4 and 0x8 combined: progress is re-read when it changed, when the view model
      // changed, or on a full refresh. If only 0x2 is set, this block is skipped.
      if ((dirtyFlags & 0xdL) != 0) {
        ObservableInt viewModelUploadProgress = null;
        if (viewModel != null) {
          viewModelUploadProgress = viewModel.getUploadProgress();
        }
        // Moves observation of field 0 to the current view model's ObservableInt, or drops it when
        // there is none.
        updateRegistration(0, viewModelUploadProgress);

        if (viewModelUploadProgress != null) {
          // Without a view model the progress stays 0, and that 0 is still pushed to
          // ProgressBinder.setProgress below.
          viewModelUploadProgressGet = viewModelUploadProgress.get();
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {
        ObservableBoolean viewModelActionButtonVisible = null;
        if (viewModel != null) {
          viewModelActionButtonVisible = viewModel.getActionButtonVisible();
        }
        updateRegistration(1, viewModelActionButtonVisible);

        boolean viewModelActionButtonVisibleGet = false;
        if (viewModelActionButtonVisible != null) {
          viewModelActionButtonVisibleGet = viewModelActionButtonVisible.get();
        }
        if((dirtyFlags & 0xeL) != 0) {
          if(viewModelActionButtonVisibleGet) {
            dirtyFlags |= 0x20L;
          }
          else {
            dirtyFlags |= 0x10L;
          }
        }

        // false, including a missing view model or observable, maps to View.GONE.
        viewModelActionButtonVisibleViewVISIBLEViewGONE = ((viewModelActionButtonVisibleGet) ? (View.VISIBLE) : (View.GONE));
      }
    }
    if ((dirtyFlags & 0xeL) != 0) {
      this.actionButton.setVisibility(viewModelActionButtonVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // All three listeners are attached only on a full refresh (0x8), which the constructor
      // triggers through markDirty.
      this.actionButton.setOnClickListener(onActionClick);
      this.leftPanel.setOnClickListener(onLeftPanelClick);
      this.rightPanel.setOnClickListener(onRightPanelClick);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      ProgressBinder.setProgress(this.uploadProgress, viewModelUploadProgressGet);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    boolean viewModelJavaLangObjectNull = false;
    MainViewModel viewModel = this.viewModel;

    // Each case uses the locally captured view model and does nothing when it is null; a source id
    // other than 1, 2 or 3 matches no case.
    switch(sourceId) {
      case 2: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onLeftPanelClick();
        }
        break;
      }
      case 3: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onRightPanelClick();
        }
        break;
      }
      case 1: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onActionButtonClick();
        }
        break;
      }
    }
  }
}
