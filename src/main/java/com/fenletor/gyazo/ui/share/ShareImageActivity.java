/*
 * Receives a shared image or text, hands it to ShareImageViewModel and reacts to the one-shot
 * events the model sends back. onCreate binds the layout, picks the input, subscribes to events
 * and then starts the share. Events can send the user to login, close the screen, or ask again for
 * image permission, and the result of that request feeds back into the model. Closing after
 * completion waits until the activity is resumed, using the resumed and pendingBackPress flags
 * that onPause and onResume keep.
 */
package com.fenletor.gyazo.ui.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.fenletor.gyazo.ui.login.LoginActivity;

import app.databinding.ShareImageBinding;

import event.Event;

import com.fenletor.gyazo.R;

import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import observers.LiveDataObservers;

import app.permissions.ImagePermission;

public final class ShareImageActivity extends HiltBaseActivity {
    public ShareImageBinding binding;
    private boolean pendingBackPress;
    private boolean resumed;
    /**
     * Resolved on the first getValue from the activity's store, its Hilt-wrapped factory and its
     * default extras, so the same model instance is returned across configuration changes.
     */
    private final Lazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ShareImageViewModel.class), new ViewModelStoreProvider(this), new DefaultViewModelFactoryProvider(this), new CreationExtrasProvider(null, this));
    /**
     * Registered when the activity is constructed, because the result API requires registration
     * before the activity starts; the map of grants is ignored and the status is read again.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> onPermissionResult(this, result));

    public final ShareImageBinding getBinding() {
        ShareImageBinding shareImageBinding = this.binding;
        if (shareImageBinding != null) {
            return shareImageBinding;
        }
        // Throws when onCreate has not yet set the binding, so the null return is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(ShareImageBinding shareImageBinding) {
        Intrinsics.checkNotNullParameter(shareImageBinding, "<set-?>");
        this.binding = shareImageBinding;
    }

    private final ShareImageViewModel getViewModel() {
        return (ShareImageViewModel) this.viewModel.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareImageBinding it = (ShareImageBinding) DataBindingUtil.setContentView(this, R.layout.activity_share_image);
        Intrinsics.checkNotNullExpressionValue(it, "setContentView(this, R.l\u2026out.activity_share_image)");
        setBinding(it);
        getBinding().setViewModel(getViewModel());
        Uri imageUri = (Uri) getIntent().getParcelableExtra("android.intent.extra.STREAM");
        String text = getIntent().getStringExtra("android.intent.extra.TEXT");
        // A shared image takes precedence over shared text
        ShareImageViewModel.ShareInput shareInput = imageUri != null ? new ShareImageViewModel.ShareInput.ImageUri(imageUri) : text != null ? new ShareImageViewModel.ShareInput.Text(text) : null;
        if (shareInput == null) {
            finish();
            return;
        }
        LiveData events = getViewModel().getEvents();

        // Handles each one-shot event coming from the view model
        final class EventHandler extends Lambda<Unit> implements Function1<Event, Unit> {
            EventHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Event event) {
                handle(event);
                return Unit.INSTANCE;
            }

            public final void handle(Event event) {
                if (event != null) {
                    // A null from getContentIfNotHandled means there is nothing left to handle,
                    // and the event is ignored.
                    Object content = event.getContentIfNotHandled();
                    if (content != null) {
                        ShareImageViewModel.UiEvent uiEvent = (ShareImageViewModel.UiEvent) content;
                        if (uiEvent instanceof ShareImageViewModel.UiEvent.Dismiss) {
                            Intent intent = LoginActivity.Companion.createIntent(ShareImageActivity.this);
                            intent.setFlags(335544320);
                            ShareImageActivity.this.startActivity(intent);
                            ShareImageActivity.this.finish();
                        } else if (uiEvent instanceof ShareImageViewModel.UiEvent.Completed) {
                            // Deferred if the screen is not resumed when the share completes.
                            ShareImageActivity.this.exitWhenResumed();
                        } else if (uiEvent instanceof ShareImageViewModel.UiEvent.Reset) {
                            ShareImageActivity.this.permissionLauncher.launch(ImagePermission.INSTANCE.getPermissionsToRequest());
                        }
                    }
                }
            }
        }

        EventHandler onEvent = new EventHandler();
        // The observer is tied to this activity's lifecycle and is attached before share is
        // called.
        events.observe(this, new LiveDataObservers.FunctionObserver(onEvent));
        getViewModel().share(shareInput);
    }

    private static final void onPermissionResult(ShareImageActivity activity, Map map) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The status is read again through ImagePermission instead of from the result map; any
        // value other than the three listed leaves the model untouched.
        ImagePermission.Access status = ImagePermission.INSTANCE.getStatus(activity);
        switch (status) {
            case FULL_ACCESS:
                activity.getViewModel().refreshUploads();
                break;
            case PARTIAL:
            case DENIED:
                activity.getViewModel().reset();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Cleared first, so any exit requested from now on is queued for the next onResume.
        this.resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        // resumed is already true here, so exitWhenResumed calls onBackPressed directly instead of
        // queueing the exit again.
        if (this.pendingBackPress) {
            exitWhenResumed();
            this.pendingBackPress = false;
        }
    }

    // Leaves the screen now, or as soon as it is resumed again
    private final void exitWhenResumed() {
        if (this.resumed) {
            onBackPressed();
            return;
        }
        this.pendingBackPress = true;
    }
}
