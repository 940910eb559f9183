/*
 * Keeps the login screen's status text, progress bar and button in step with a LoginViewModel's
 * four LiveData values, and forwards button clicks to that view model. Each source has a bit in
 * mDirtyFlags. The onChange methods set a bit when a registered LiveData fires, setViewModel sets
 * another, and markDirty replaces the whole set with the full-refresh bit. executeBindings takes
 * and clears the bits under the lock, re-reads only the affected LiveData, re-registers observers
 * on them and then writes the matching views. The ClickHandler built in the constructor calls back
 * into onClick, which reads the view model current at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.di2.DrawableResourceIds;

import com.fenletor.gyazo.ui.login.LoginViewModel;

import adapters.TextBindingAdapter;
import callback.ClickHandler;
import state.ButtonState;

public class LoginBindingImpl extends LoginBinding implements ClickHandler.ClickCallback {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // mapBindings places the view with id loginLayout in slot 4 of the bindings array, which the
    // constructor hands to the base class as container.
    sViewsWithIds.put(DrawableResourceIds.loginLayout, 4);
  }

  private final RelativeLayout container2;

  private final ProgressBar progressBar;

  private final TextView statusText;

  private final View.OnClickListener clickListener;

  // bit set of bindings that still need to be executed
  private long mDirtyFlags = -1L;

  public LoginBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // The array has five slots: 0 root RelativeLayout, 1 progress bar, 2 status text, 3 button, 4
    // container; the private constructor unpacks them by those indices.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private LoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 4 matches the four LiveData sources that onFieldChange routes by ids
    // 0 to 3.
    super(bindingComponent, root, 4
        , (Button) bindings[3], (LinearLayout) bindings[4]);
    this.button.setTag(null);
    this.container2 = (RelativeLayout) bindings[0];
    this.container2.setTag(null);
    this.progressBar = (ProgressBar) bindings[1];
    this.progressBar.setTag(null);
    this.statusText = (TextView) bindings[2];
    this.statusText.setTag(null);
    setRootTag(root);
    // Source id 1 is what onClick receives; onClick does not look at it because this is the only
    // handler.
    clickListener = new ClickHandler(this, 1);
    // Replaces the initial all-ones flag value with the full-refresh bit, so the first
    // executeBindings recomputes every view and attaches the click listener.
    markDirty();
  }

  /**
   * Invalidates any pending data-binding expressions and requests a new rebind to refresh UI.
   */
  public void markDirty() {
    synchronized (this) {
      // Assignment rather than OR: 0x20 alone is enough because every mask tested in
      // executeBindings (0x31, 0x32, 0x34, 0x38 and 0x20) contains it, so earlier partial bits add
      // nothing.
      mDirtyFlags = 0x20L;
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
      // Any bit counts, including the full-refresh bit set at construction, so this returns true
      // until the first executeBindings runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only variable id 11 is accepted; any other id returns false, so the caller learns this
    // binding has no such variable.
    if (variableId == 11) {
      setViewModel((LoginViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids match the updateLiveDataRegistration slots in executeBindings: 0 status
    // visibility, 1 progress visibility, 2 button state, 3 status text.
    switch (localFieldId) {
      case 0 :
        return onChangeStatusVisible((LiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeProgressVisible((LiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeButtonState((LiveData<ButtonState>) object, fieldId);
      case 3 :
        return onChangeStatusText((LiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeStatusVisible(LiveData<Boolean> viewModelStatusVisible, int fieldId) {
    // Only field id 0 counts as a value change; it sets bit 0x1, which executeBindings tests
    // through mask 0x31.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeProgressVisible(LiveData<Boolean> viewModelProgressVisible, int fieldId) {
    // Bit 0x2 is tested through mask 0x32 to refresh the progress bar's visibility.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeButtonState(LiveData<ButtonState> viewModelButtonState, int fieldId) {
    // Bit 0x4 feeds mask 0x34, which updates both the button's visibility and its enabled state.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStatusText(LiveData<String> viewModelStatusText, int fieldId) {
    // Bit 0x8 feeds mask 0x38, which re-reads the status text and sets it.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(LoginViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 0x10 is in all four LiveData masks, so a new view model re-reads every LiveData from
      // it; the click listener, under bit 0x20 only, is not reattached.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshot and clear under the lock: a LiveData change that arrives while views are being
      // written sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelStatusVisibleViewVISIBLEViewGONE = 0;
    int viewModelProgressVisibleViewVISIBLEViewGONE = 0;
    boolean viewModelButtonStateEnabled = false;
    int viewModelButtonStateHiddenViewGONEViewVISIBLE = 0;
    String viewModelStatusTextValue = null;
    LoginViewModel viewModel = this.viewModel;
    if ((dirtyFlags & 0x3fL) != 0) {
      if ((dirtyFlags & 0x31L) != 0) {
        LiveData<Boolean> viewModelStatusVisible = null;
        if (viewModel != null) {
          viewModelStatusVisible = viewModel.getStatusVisible();
        }
        // Moves observation of local field 0 to whatever LiveData the current view model returns,
        // or drops it when there is no view model, so later changes reach onChangeStatusVisible.
        updateLiveDataRegistration(0, viewModelStatusVisible);

        // safeUnbox turns a null LiveData or a null value into false, so a missing view model
        // hides the status text with View.GONE.
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStatusVisible = ViewDataBinding.safeUnbox(
            viewModelStatusVisible != null ? viewModelStatusVisible.getValue() : null);
        if((dirtyFlags & 0x31L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelStatusVisible) {
            dirtyFlags |= 0x200L;
          }
          else {
            dirtyFlags |= 0x100L;
          }
        }

        viewModelStatusVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelStatusVisible) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0x32L) != 0) {
        LiveData<Boolean> viewModelProgressVisible = null;
        if (viewModel != null) {
          viewModelProgressVisible = viewModel.getProgressVisible();
        }
        updateLiveDataRegistration(1, viewModelProgressVisible);

        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisible = ViewDataBinding.safeUnbox(
            viewModelProgressVisible != null ? viewModelProgressVisible.getValue() : null);
        if((dirtyFlags & 0x32L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisible) {
            dirtyFlags |= 0x800L;
          }
          else {
            dirtyFlags |= 0x400L;
          }
        }

        viewModelProgressVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisible) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0x34L) != 0) {
        LiveData<ButtonState> viewModelButtonStateLiveData = null;
        if (viewModel != null) {
          viewModelButtonStateLiveData = viewModel.getButtonState();
        }
        updateLiveDataRegistration(2, viewModelButtonStateLiveData);

        ButtonState viewModelButtonState = null;
        if (viewModelButtonStateLiveData != null) {
          viewModelButtonState = viewModelButtonStateLiveData.getValue();
        }

        // Worked case: with no view model the state is null, so enabled and hidden are both false
        // and the button stays visible but disabled; only ENABLED enables it, and only HIDDEN
        // removes it with GONE.
        viewModelButtonStateEnabled = (viewModelButtonState) == (ButtonState.ENABLED);
        boolean viewModelButtonStateHidden = (viewModelButtonState) == (ButtonState.HIDDEN);
        if((dirtyFlags & 0x34L) != 0) {
          if(viewModelButtonStateHidden) {
            dirtyFlags |= 0x80L;
          }
          else {
            dirtyFlags |= 0x40L;
          }
        }

        viewModelButtonStateHiddenViewGONEViewVISIBLE = ((viewModelButtonStateHidden) ? (View.GONE) : (View.VISIBLE));
      }
      if ((dirtyFlags & 0x38L) != 0) {
        LiveData<String> viewModelStatusText = null;
        if (viewModel != null) {
          viewModelStatusText = viewModel.getStatusText();
        }
        updateLiveDataRegistration(3, viewModelStatusText);

        // A null LiveData leaves the text null, and that null is passed on to
        // TextBindingAdapter.setText.
        if (viewModelStatusText != null) {
          viewModelStatusTextValue = viewModelStatusText.getValue();
        }
      }
    }
    // Each view write uses the same mask as the value it depends on. For example, a status-text
    // change (0x8) reaches only the setText call under 0x38, and the other views are left
    // untouched.
    if ((dirtyFlags & 0x34L) != 0) {
      this.button.setVisibility(viewModelButtonStateHiddenViewGONEViewVISIBLE);
      this.button.setEnabled(viewModelButtonStateEnabled);
    }
    if ((dirtyFlags & 0x20L) != 0) {
      // The listener is attached only on a full refresh (0x20), which markDirty supplies at
      // construction.
      this.button.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x32L) != 0) {
      this.progressBar.setVisibility(viewModelProgressVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      TextBindingAdapter.setText(this.statusText, viewModelStatusTextValue);
    }
    if ((dirtyFlags & 0x31L) != 0) {
      this.statusText.setVisibility(viewModelStatusVisibleViewVISIBLEViewGONE);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    LoginViewModel viewModel = this.viewModel;
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    // Clicks that arrive before a view model is set are dropped.
    if (viewModelJavaLangObjectNull) {
      viewModel.onLoginButtonClick();
    }
  }
}
