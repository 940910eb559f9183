/*
 * Runs the camera permission flow for MainActivity. A request starts the camera at once if
 * permission is already held; otherwise the system is asked with request code 0. The activity must
 * forward its permission result here, where code 0 starts the camera when granted and resumes it
 * otherwise.
 */
package app.main;

import permissions.dispatcher.PermissionUtils;

import androidx.core.app.ActivityCompat;

import com.fenletor.gyazo.ui.top.MainActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public abstract class MainActivityPermissionsKt {
   private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

   public static final void requestCameraPermission(MainActivity $this$requestCameraPermission) {
      Intrinsics.checkNotNullParameter($this$requestCameraPermission, "<this>");
      String[] permissions = CAMERA_PERMISSIONS;
      if (PermissionUtils.hasSelfPermissions($this$requestCameraPermission, Arrays.copyOf(permissions, permissions.length))) {
         $this$requestCameraPermission.startCamera();
      } else {
         // Request code 0 is what the result handler below matches; changing one requires changing
         // the other.
         ActivityCompat.requestPermissions($this$requestCameraPermission, permissions, 0);
      }

   }

   public static final void onRequestPermissionsResult(MainActivity $this$onRequestPermissionsResult, int requestCode, int[] grantResults) {
      Intrinsics.checkNotNullParameter($this$onRequestPermissionsResult, "<this>");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      // Results for any other request code are ignored.
      if (requestCode == 0) {
         if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
            $this$onRequestPermissionsResult.startCamera();
         } else {
            $this$onRequestPermissionsResult.resumeCamera();
         }
      }

   }
}
