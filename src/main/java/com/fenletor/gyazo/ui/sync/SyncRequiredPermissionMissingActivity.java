/*
 * Shown when syncing lacks image permission. On every start it checks ImagePermission and either
 * asks the system for the permission or shows a layout that points to the app's settings. The
 * result of the request decides the next state: full access shows a toast and closes the screen,
 * while partial or denied access shows the request layout if the system still offers a rationale
 * and the settings layout otherwise. The three buttons of one button bar open the sync directory
 * list, ask again, or open settings. onCreate must set the binding before onStart uses it.
 */
package com.fenletor.gyazo.ui.sync;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import base.BaseActivity;

import com.fenletor.gyazo.ui.sync.dirs.SyncDirectoryListActivity;

import app.databinding.ButtonBarBinding;

import com.fenletor.gyazo.R;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.permissions.ImagePermission;

public final class SyncRequiredPermissionMissingActivity extends BaseActivity {
    public static final Companion companion = new Companion(null);
    private ButtonBarBinding binding;
    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> onPermissionResult(this, result));

    private static final void onOpenDirectoriesClick(SyncRequiredPermissionMissingActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.startActivity(SyncDirectoryListActivity.Companion.createIntent(activity));
        // Finishes, so the directory list replaces this screen instead of opening on top of it.
        activity.finish();
    }

    private static final void onRequestPermissionClick(SyncRequiredPermissionMissingActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.permissionLauncher.launch(ImagePermission.INSTANCE.getPermissionsToRequest());
    }

    private static final void onOpenSettingsClick(SyncRequiredPermissionMissingActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Does not finish, so coming back from settings runs onStart again and checks the status
        // again.
        activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null)));
    }

    private static final void onPermissionResult(SyncRequiredPermissionMissingActivity activity, Map map) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ImagePermission permissionHelper = ImagePermission.INSTANCE;
        // Read before the status. It is false once the user has chosen not to be asked again, and
        // that sends the screen to the settings layout. Example: DENIED with false shows the
        // settings button, and DENIED with true shows the request button.
        boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionHelper.getPermission());
        ImagePermission.Access status = permissionHelper.getStatus(activity);
        switch (status) {
            case FULL_ACCESS:
                Toast.makeText(activity, R.string.sync_permission_granted, 1).show();
                activity.finish();
                break;
            case PARTIAL:
                Toast.makeText(activity, R.string.sync_permission_partially_granted, 1).show();
                // Partial access gets the toast first, then picks a layout by the same rationale
                // rule as DENIED.
                if (shouldShowRequestPermissionRationale) {
                    activity.showRequestLayout();
                    break;
                }
                activity.showSettingsLayout();
                break;
            case DENIED:
                if (shouldShowRequestPermissionRationale) {
                    activity.showRequestLayout();
                    break;
                }
                activity.showSettingsLayout();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButtonBarBinding buttonBarBinding = (ButtonBarBinding) DataBindingUtil.setContentView(this, R.layout.activity_sync_required_permission_missing);
        Intrinsics.checkNotNullExpressionValue(buttonBarBinding, "setContentView(this, R.l\u2026uired_permission_missing)");
        this.binding = buttonBarBinding;
        // All three buttons start hidden, so nothing is offered until a permission check picks a
        // layout.
        this.binding.secondButton.setVisibility(8);
        this.binding.thirdButton.setVisibility(8);
        this.binding.firstButton.setVisibility(8);
        this.binding.firstButton.setOnClickListener(view -> onOpenDirectoriesClick(this, view));
        this.binding.secondButton.setOnClickListener(view -> onRequestPermissionClick(this, view));
        this.binding.thirdButton.setOnClickListener(view -> onOpenSettingsClick(this, view));
    }

    @Override
    protected void onStart() {
        super.onStart();
        ImagePermission permissionHelper = ImagePermission.INSTANCE;
        if (permissionHelper.getStatus(this) == ImagePermission.Access.PARTIAL) {
            // Without a rationale the system will not ask again, so point to the settings
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionHelper.getPermission())) {
                this.permissionLauncher.launch(permissionHelper.getPermissionsToRequest());
            } else {
                showSettingsLayout();
            }
        } else {
            // Also taken when access is already full; the callback reads the status again and, if
            // it is still FULL_ACCESS, shows the granted toast and finishes.
            this.permissionLauncher.launch(permissionHelper.getPermissionsToRequest());
        }
    }

    // Offers to request the permission again
    private final void showRequestLayout() {
        // Differs from showSettingsLayout only in swapping the second and third buttons; the
        // directory button shows in both layouts.
        this.binding.secondButton.setVisibility(0);
        this.binding.thirdButton.setVisibility(8);
        this.binding.firstButton.setVisibility(0);
    }

    // Offers to open the app's system settings
    private final void showSettingsLayout() {
        this.binding.secondButton.setVisibility(8);
        this.binding.thirdButton.setVisibility(0);
        this.binding.firstButton.setVisibility(0);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds an explicit intent for this activity with no extras; the context only supplies
         * the package.
         */
        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, SyncRequiredPermissionMissingActivity.class);
        }
    }
}
