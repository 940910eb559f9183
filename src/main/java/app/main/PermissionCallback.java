/*
 * Callback invoked with the activity once its permission check has completed.
 */
package app.main;

import com.fenletor.gyazo.ui.top.MainActivity;

public interface PermissionCallback {
   void onPermissionChecked(MainActivity activity);
}
