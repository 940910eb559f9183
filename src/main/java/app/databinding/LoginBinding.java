/*
 * Abstract login-screen binding that exposes the button and container views and declares
 * setViewModel, which LoginBindingImpl implements to store the view model and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.fenletor.gyazo.ui.login.LoginViewModel;

public abstract class LoginBinding extends ViewDataBinding {
  public final Button button;

  public final LinearLayout container;

  protected LoginViewModel viewModel;

  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.container = container;
  }

  public abstract void setViewModel(LoginViewModel viewModel);

}
