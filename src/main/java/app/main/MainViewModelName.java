/*
 * Returns the fully qualified class name of the main view model as a constant string.
 */
package app.main;

public abstract class MainViewModelName {
  public static String getViewModelClassName() {
    return "com.fenletor.gyazo.ui.top.MainViewModel";
  }
}
