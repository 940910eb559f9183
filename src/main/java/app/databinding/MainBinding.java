/*
 * Abstract binding for the main camera screen. It exposes the camera, drawer, frame, navigation,
 * shutter and upload-progress views that MainBindingImpl locates, and it holds the MainViewModel
 * that setViewModel stores.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.cameraview.CameraView;
import com.google.android.material.navigation.NavigationView;
import com.fenletor.gyazo.ui.top.MainViewModel;
import com.fenletor.gyazo.ui.top.ShutterButton;
import com.fenletor.gyazo.ui.top.UploadProgressView;

public abstract class MainBinding extends ViewDataBinding {
  public final CameraView cameraView;

  public final DrawerLayout drawerLayout;

  public final FrameLayout frameLayout;

  public final NavigationView navigationView;

  public final ShutterButton shutterButton;

  public final UploadProgressView uploadProgress;

  public final UploadProgressView overlay;

  /**
   * Read by MainBindingImpl in executeBindings and onClick. While it is null, progress binds to 0,
   * the action button is hidden and clicks are ignored.
   */
  protected MainViewModel viewModel;

  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraView cameraView, DrawerLayout drawerLayout, FrameLayout frameLayout,
      NavigationView navigationView, ShutterButton shutterButton,
      UploadProgressView uploadProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraView = cameraView;
    this.drawerLayout = drawerLayout;
    this.frameLayout = frameLayout;
    this.navigationView = navigationView;
    this.shutterButton = shutterButton;
    this.uploadProgress = uploadProgress;
    this.overlay = uploadProgress;
  }

  public abstract void setViewModel(MainViewModel viewModel);

}
