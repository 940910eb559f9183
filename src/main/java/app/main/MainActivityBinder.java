/*
 * Stores the given Toaster in the activity's toaster field so the activity can use it afterwards.
 */
package app.main;

import app.toast.Toaster;

import com.fenletor.gyazo.ui.top.MainActivity;

public abstract class MainActivityBinder {
  public static void bindViewModel(MainActivity activity, Toaster toaster) {
    activity.toaster = toaster;
  }
}
