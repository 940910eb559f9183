/*
 * Returns the login view model's fully qualified class name as its string key.
 */
package app.login;

public abstract class LoginViewModelKeyProvider {
  public static String provide() {
    return "com.fenletor.gyazo.ui.login.LoginViewModel";
  }
}
