/*
 * Component method that fills the injected members of a LoginActivity.
 */
package app.login;

import com.fenletor.gyazo.ui.login.LoginActivity;

public interface LoginActivityInjector {
  void injectLoginActivity(LoginActivity activity);
}
