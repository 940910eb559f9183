/*
 * Runs the main camera screen and connects its views to MainViewModel. The constructor prepares a
 * lazily created ViewModel, a dialog container tied to the lifecycle, and a launcher for picking
 * several images. onCreate binds the layout, wires the shutter, camera callbacks, drawer and
 * upload overlay, then observes the ViewModel's one-shot events. handleViewEvent turns each event
 * into a permission request, picture, picker launch, dialog or navigation, and dialog buttons call
 * back into the ViewModel. onStart requests camera permission, onStop stops the camera, and
 * onDestroy detaches the uploading callback.
 */
package com.fenletor.gyazo.ui.top;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import app.main.HooksDelegate;
import app.main.MainActivityPermissionsKt;
import app.main.MinSizeSelector;

import com.google.android.cameraview.CameraView;
import com.fenletor.gyazo.ui.common.AutoDismissDialogContainer;
import com.fenletor.gyazo.ui.licenses.LicensesActivity;
import com.fenletor.gyazo.ui.login.LoginActivity;
import com.fenletor.gyazo.ui.sync.dirs.SyncDirectoryListActivity;

import app.databinding.MainBinding;

import event.Event;

import java.util.List;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import livedata.EventHelper;

import com.fenletor.gyazo.R;

import app.toast.Toaster;

public final class MainActivity extends MainActivityBase {

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds an explicit intent for this screen; the context must not be null.
         */
        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, MainActivity.class);
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * These public fields use getters that throw when a field is read before it is set. onCreate
     * sets binding and shutterSoundPlayer, setupViews sets progressDialog, and toaster has no
     * setter in this class.
     */
    public MainBinding binding;
    public ProgressDialog progressDialog;
    public HooksDelegate shutterSoundPlayer;
    public Toaster toaster;

    /**
     * Holds a ViewModelLazy, so MainViewModel is created or fetched only on the first getValue
     * call.
     */
    private final Lazy mainViewModel;
    private final AutoDismissDialogContainer dialogContainer;
    private final ActivityResultLauncher<String> imagePicker;
    /**
     * Holds the exact callback instance added in setupViews so onDestroy can remove it.
     */
    private Observable.OnPropertyChangedCallback uploadingCallback;

    public MainActivity() {
        super();

        // Uses the activity's store, its default factory, and its default creation extras, because
        // the extras producer is null.
        this.mainViewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(MainViewModel.class),
                new ViewModelStoreProvider(this),
                new DefaultFactoryProvider(this),
                new CreationExtrasProvider(null, this)
        );

        // ===========================================================================================
        // 使用AutoDismissDialogContainer显示进度条、各种异常信息
        // ===========================================================================================
        this.dialogContainer = AutoDismissDialogContainer.Companion.register(getLifecycle());

        // ===========================================================================================
        // 注册图片选择事件
        // ===========================================================================================
        ActivityResultLauncher<String> androidxRegister2 = registerForActivityResult(
                new ActivityResultContracts.GetMultipleContents(),
                uris -> onImagesPicked(MainActivity.this, uris)
        );
        // registerForActivityResult must be called before the activity is STARTED, and calling it
        // in the constructor meets that rule. GetMultipleContents returns a list of URIs, which is
        // empty when the user picks nothing.
        Intrinsics.checkNotNullExpressionValue(androidxRegister2, "registerForActivityResul…eSelected(uris)\n        }");
        this.imagePicker = androidxRegister2;
    }

    private final MainViewModel getViewModel() {
        return (MainViewModel) mainViewModel.getValue();
    }

    /**
     * Valid only after onCreate has called setBinding.
     */
    public final MainBinding getBinding() {
        MainBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        // This call always throws, so the return after it never runs. The same pattern is used by
        // the getters below.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(MainBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    public final ProgressDialog getProgressDialog() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            return progressDialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
        return null;
    }

    public final void setProgressDialog(ProgressDialog progressDialog) {
        Intrinsics.checkNotNullParameter(progressDialog, "<set-?>");
        this.progressDialog = progressDialog;
    }

    public final HooksDelegate getShutterSoundPlayer() {
        HooksDelegate shutterSoundPlayer = this.shutterSoundPlayer;
        if (shutterSoundPlayer != null) {
            return shutterSoundPlayer;
        }
        Intrinsics.throwUninitializedPropertyAccessException("shutterSoundPlayer");
        return null;
    }

    public final void setShutterSoundPlayer(HooksDelegate hooksDelegate) {
        Intrinsics.checkNotNullParameter(hooksDelegate, "<set-?>");
        this.shutterSoundPlayer = hooksDelegate;
    }

    public final Toaster getToaster() {
        Toaster toaster = this.toaster;
        if (toaster != null) {
            return toaster;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toaster");
        return null;
    }

    public final void startCamera() {
        getBinding().cameraView.start();
    }

    public final void resumeCamera() {
        // Only asks the ViewModel to show its banner; the camera view is not touched here.
        getViewModel().showBanner();
    }

    /**
     * With true, the overlay slides right by its own width over 250 ms with an accelerate
     * interpolator. Example: with width 1080, translationX goes from 0 to 1080. With false it
     * becomes INVISIBLE at once and keeps its place in the layout.
     */
    private final void setOverlayVisible(boolean isShow) {
        if (isShow) {
            getBinding().overlay.setVisibility(View.VISIBLE);
            getBinding().overlay.setTranslationX(0.0f);
            getBinding().overlay.animate().translationX(getBinding().overlay.getWidth())
                    .setDuration(250L).setInterpolator(new AccelerateInterpolator()).start();
        } else getBinding().overlay.setVisibility(View.INVISIBLE);
    }

    /**
     * With true, the overlay starts shifted by its width and slides back to 0 with a decelerate
     * interpolator. Example: with width 1080, translationX goes from 1080 to 0. With false it is
     * shown at 0 without animation.
     */
    private final void setOverlayVisibleInverse(boolean isShow) {
        if (isShow) {
            getBinding().overlay.setVisibility(View.VISIBLE);
            getBinding().overlay.setTranslationX(getBinding().overlay.getWidth());
            getBinding().overlay.animate().translationX(0.0f).setDuration(250L)
                    .setInterpolator(new DecelerateInterpolator()).start();
        } else {
            getBinding().overlay.setVisibility(View.VISIBLE);
            getBinding().overlay.setTranslationX(0.0f);
        }
    }

    /**
     * Must run after setBinding, because every step reads the binding.
     */
    public final void setupViews() {

        final class ShutterClickHandler extends Lambda implements Function0 {
            ShutterClickHandler() {
                super(0);
            }

            public final void onShutterClicked() {
                MainActivity.this.getViewModel().onDismiss();
            }

            @Override
            public Object invoke() {
                onShutterClicked();
                return Unit.INSTANCE;
            }
        }

        // A shutter tap only calls onDismiss. In this class, a picture is taken only when a
        // DismissDialog event reaches handleViewEvent.
        getBinding().shutterButton.setShutterClickListener(new ShutterClickHandler());

        getBinding().cameraView.setPictureSizeSelector(new MinSizeSelector());

        final class CameraViewListener extends CameraView.Callback {
            @Override
            public void onCameraOpened(CameraView cameraView) {
                MainActivity.this.getViewModel().hideBanner();
            }

            @Override
            public void onCameraClosed(CameraView cameraView) {
                MainActivity.this.getViewModel().clearPending();
            }

            /**
             * The sound player is released before the upload starts. checkNotNull throws if the
             * camera delivers null data.
             */
            @Override
            public void onPictureTaken(CameraView cameraView, byte[] data) {
                MainActivity.this.getShutterSoundPlayer().release();
                MainViewModel mainViewModel = MainActivity.this.getViewModel();
                Intrinsics.checkNotNull(data);
                mainViewModel.uploadJpegData(data);
            }
        }

        CameraView cameraView = getBinding().cameraView;
        final CameraViewListener cameraViewListener = new CameraViewListener();
        cameraView.addCallback(cameraViewListener);

        getBinding().frameLayout.setOnClickListener(view -> onMenuButtonClicked(MainActivity.this, view));

        getBinding().navigationView.setNavigationItemSelectedListener(item -> onNavigationItemSelected(MainActivity.this, item));

        // The overlay starts hidden, before any uploading change is observed.
        setOverlayVisible(false);

        // uploading true slides the overlay in; uploading false slides it out to the right. The
        // callback is saved for onDestroy because the ViewModel can outlive this activity.
        getViewModel().getUploading().addOnPropertyChangedCallback(uploadingCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (MainActivity.this.getViewModel().getUploading().get()) {
                    MainActivity.this.setOverlayVisibleInverse(true);
                } else MainActivity.this.setOverlayVisible(true);
            }
        });
        // The only place the progress dialog is created. It is registered with the container, and
        // the ShowPermissionRequest branch later hides it.
        setProgressDialog(new ProgressDialog(this));
        this.dialogContainer.addDialog(getProgressDialog());
    }

    /**
     * Each branch handles one event and returns. Singleton events are matched with areEqual
     * against INSTANCE, and events that carry data are matched with instanceof. Any event that
     * matches no branch throws NoWhenBranchMatchedException.
     */
    private final void handleViewEvent(MainViewModel.UiEvent event) {
        if (Intrinsics.areEqual(event, MainViewModel.UiEvent.ShowSignIn.INSTANCE)) {
            MainActivityPermissionsKt.requestCameraPermission(MainActivity.this);
            return;
        }
        if (Intrinsics.areEqual(event, MainViewModel.UiEvent.DismissDialog.INSTANCE)) {
            // The image arrives asynchronously in onPictureTaken, which uploads it.
            getBinding().cameraView.takePicture();
            return;
        }
        if (Intrinsics.areEqual(event, MainViewModel.UiEvent.OpenLogin.INSTANCE)) {
            try {
                // Opens the system content picker for any image type. If no app can handle the
                // request, ActivityNotFoundException is caught and a toast is shown.
                imagePicker.launch("image/*");
                return;
            } catch (ActivityNotFoundException e) {
                getToaster().show(R.string.image_picker_not_found);
                return;
            }
        }
        if (Intrinsics.areEqual(event, MainViewModel.UiEvent.ShowPermissionRequest.INSTANCE)) {
            ProgressDialog progressDialog = getProgressDialog();
            // Only hides the progress dialog.
            progressDialog.hide();
            return;
        }
        if (event instanceof MainViewModel.UiEvent.DisplayRecoverableErrorDialog) {
            final class OptionOneClickListener implements android.content.DialogInterface.OnClickListener {
                @Override
                public final void onClick(android.content.DialogInterface dialogInterface, int i) {
                    onOptionOneConfirmed(MainActivity.this, dialogInterface, i);
                }
            }
            final class OptionTwoClickListener implements android.content.DialogInterface.OnClickListener {
                @Override
                public final void onClick(android.content.DialogInterface dialogInterface, int i) {
                    onOptionTwoConfirmed(MainActivity.this, dialogInterface, i);
                }
            }
            // Retry calls retryPendingUploads. Both the Cancel button and cancelling the dialog,
            // for example with Back, call cancelUploads, so every way out except Retry cancels the
            // uploads.
            Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage(((MainViewModel.UiEvent.DisplayRecoverableErrorDialog) event).getMessageResId())
                    .setPositiveButton(
                            R.string.retry,
                            new OptionOneClickListener()
                    )
                    .setNegativeButton(
                            R.string.cancel,
                            new OptionTwoClickListener()
                    )
                    .setOnCancelListener(
                            dialogInterface -> onOptionTwoDismissed(MainActivity.this, dialogInterface)
                    )
                    .create();
            // Registered with the container before it is shown, as with every dialog below.
            dialogContainer.addDialog(dialog);
            dialog.show();
            return;
        }
        if (event instanceof MainViewModel.UiEvent.DisplayUnrecoverableErrorDialog) {
            final class PermissionDialogClickListener implements android.content.DialogInterface.OnClickListener {
                @Override
                public final void onClick(android.content.DialogInterface dialogInterface, int i) {
                    onGalleryDialogConfirmed(MainActivity.this, dialogInterface, i);
                }

            }
            // The OK button and cancelling the dialog both call discardUploads.
            Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage(((MainViewModel.UiEvent.DisplayUnrecoverableErrorDialog) event).getMessageResId())
                    .setPositiveButton(
                            R.string.ok,
                            new PermissionDialogClickListener()
                    )
                    .setOnCancelListener(dialogInterface -> onGalleryDialogDismissed(MainActivity.this, dialogInterface))
                    .create();
            dialogContainer.addDialog(dialog);
            dialog.show();
            return;
        }
        if (Intrinsics.areEqual(event, MainViewModel.UiEvent.ShowUploadCanceled.INSTANCE)) {
            // Not cancelable, so Back cannot close it. The OK button has no click action; its work
            // runs in the dismiss listener. That listener fires for any dismissal, including one
            // made in code, and calls onLoginRequired.
            Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage(R.string.upload_canceled)
                    .setPositiveButton(
                            R.string.ok,
                            null
                    ).setOnDismissListener(
                            dialogInterface -> onErrorDialogDismissed(MainActivity.this, dialogInterface)
                    )
                    .setCancelable(false)
                    .create();
            dialogContainer.addDialog(dialog);
            dialog.show();
            return;
        }
        if (Intrinsics.areEqual(event, MainViewModel.UiEvent.Retry.INSTANCE)) {
            final class PermissionDialogClickListener implements android.content.DialogInterface.OnClickListener {
                @Override
                public final void onClick(android.content.DialogInterface dialogInterface, int i) {
                    onPermissionDialogConfirmed(MainActivity.this, dialogInterface, i);
                }
            }
            // Only OK calls logout; Cancel just closes the dialog.
            Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage(R.string.logout_confirmation)
                    .setPositiveButton(
                            R.string.ok,
                            new PermissionDialogClickListener()
                    ).setNegativeButton(
                            R.string.cancel,
                            null
                    )
                    .create();
            dialogContainer.addDialog(dialog);
            dialog.show();
            return;
        }
        if (Intrinsics.areEqual(event, MainViewModel.UiEvent.ShowPhotoPicker.INSTANCE)) {
            startActivity(LoginActivity.Companion.createIntent(this));
            return;
        }
        if (Intrinsics.areEqual(event, MainViewModel.UiEvent.ReturnToLogin.INSTANCE)) {
            // The intent's flags are replaced with a fixed value. finish() then removes this
            // activity so the user lands on the login screen.
            Intent intent = LoginActivity.Companion.createIntent(this);
            intent.setFlags(335544320);
            startActivity(intent);
            finish();
            return;
        }
        if (event instanceof MainViewModel.UiEvent.NavigateToWebPage) {
            // Opens the URL carried by the event with a generic VIEW intent.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((MainViewModel.UiEvent.NavigateToWebPage) event).getUrl())));
            return;
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the permission helper after the superclass has handled it.
        MainActivityPermissionsKt.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Locks the screen to portrait before super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(bundle);

        ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_main);
        Intrinsics.checkNotNullExpressionValue(contentView, "setContentView(this, R.layout.activity_main)");
        setBinding((MainBinding) contentView);
        // The ViewModel is bound to the layout before setupViews so the views can read it from
        // their first frame.
        getBinding().setViewModel(getViewModel());
        setupViews();

        // Created only after setupViews. onPictureTaken calls release on it and onDestroy calls
        // start.
        setShutterSoundPlayer(new HooksDelegate());
        getShutterSoundPlayer().stop();
        // A null bundle means a fresh start rather than a recreation, and startUpload receives
        // that flag.
        boolean isFirstCreate = bundle == null;

        LiveData events = getViewModel().getEvents();

        final class ViewStateObserver extends Lambda implements Function1 {
            ViewStateObserver() {
                super(1);
            }

            /**
             * Content is taken through getContentIfNotHandled, and a null event or null content is
             * skipped.
             */
            public final void onViewStateChanged(Event event) {
                if (event != null) {
                    Object contentIfNotHandled = event.getContentIfNotHandled();
                    if (contentIfNotHandled != null) {
                        MainViewModel.UiEvent event2 = (MainViewModel.UiEvent) contentIfNotHandled;
                        MainActivity.this.handleViewEvent(event2);
                    }
                }
            }

            @Override
            public Object invoke(Object o) {
                onViewStateChanged((Event<MainViewModel.UiEvent>) o);
                return Unit.INSTANCE;

            }
        }
        // Tied to this activity's lifecycle, so events are delivered only while it is at least
        // started and observation ends on destroy.
        events.observe(this, new EventHelper.EventObserver(new ViewStateObserver()));
        // Called after the observer is attached.
        getViewModel().startUpload(isFirstCreate);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Camera permission is requested on every start, not only the first.
        MainActivityPermissionsKt.requestCameraPermission(MainActivity.this);
    }

    @Override
    protected void onStop() {
        // The camera stops before super.onStop runs.
        getBinding().cameraView.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getShutterSoundPlayer().start();
        // The view model outlives a recreated activity, so this activity's callback goes with it.
        getViewModel().getUploading().removeOnPropertyChangedCallback(uploadingCallback);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // ===========================================================================================
        // 抽屉菜单打开时，返回键只关闭菜单
        // ===========================================================================================
        if (getBinding().drawerLayout.isDrawerOpen(GravityCompat.START)) {
            getBinding().drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The lambdas in this class call these static helpers with the activity, which is checked for
     * null first.
     */
    private static final void onImagesPicked(MainActivity mainActivity, List<? extends Uri> list) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(list, "uris");
        mainActivity.getViewModel().uploadGalleryImages(list);
    }

    private static final void onMenuButtonClicked(MainActivity mainActivity, View view) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.getBinding().drawerLayout.openDrawer(GravityCompat.START);
    }


    /**
     * Each known item id starts its own action, and an unknown id does nothing. The drawer always
     * closes. Returning false leaves the item not shown as selected.
     */
    private static final boolean onNavigationItemSelected(MainActivity mainActivity, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "menu");
        int itemId = menuItem.getItemId();
        if (itemId == R.id.captures) {
            mainActivity.getViewModel().openCaptures();
        }
        else if(itemId == R.id.sync_dirs) {
            mainActivity.startActivity(SyncDirectoryListActivity.Companion.createIntent(mainActivity));
        }
        else if(itemId == R.id.retry) {
            mainActivity.getViewModel().onRetry();
        }
        else if(itemId == R.id.licenses) {
            mainActivity.startActivity(LicensesActivity.Companion.createIntent(mainActivity));
        }

        mainActivity.getBinding().drawerLayout.closeDrawer(GravityCompat.START);
        return false;
    }

    private static final void onPermissionDialogConfirmed(MainActivity mainActivity, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.getViewModel().logout();
    }

    private static final void onErrorDialogDismissed(MainActivity mainActivity, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.getViewModel().onLoginRequired();
    }

    private static final void onOptionOneConfirmed(MainActivity mainActivity, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.getViewModel().retryPendingUploads();
    }

    /**
     * The recoverable error dialog's Cancel button and its cancel listener both end in
     * cancelUploads.
     */
    private static final void onOptionTwoConfirmed(MainActivity mainActivity, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.getViewModel().cancelUploads();
    }

    private static final void onOptionTwoDismissed(MainActivity mainActivity, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.getViewModel().cancelUploads();
    }

    /**
     * The unrecoverable error dialog's OK button and its cancel listener both end in
     * discardUploads.
     */
    private static final void onGalleryDialogConfirmed(MainActivity mainActivity, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.getViewModel().discardUploads();
    }

    private static final void onGalleryDialogDismissed(MainActivity mainActivity, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.getViewModel().discardUploads();
    }

}
