/*
 * Builds the sync settings bottom sheet, bound to a view model scoped to the activity, and
 * connects the view model's event streams to system screens, notification permission requests and
 * closing the sheet. createSyncSettingsSheet runs the whole flow: it gets the view model lazily,
 * inflates and binds the layout, and sets show and dismiss listeners. It then registers LiveData
 * observers tied to the activity and adds the view model as a lifecycle observer. On API 33+ it
 * also registers activity-result launchers, so it must be called before the activity reaches
 * STARTED.
 */
package app.sync.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.databinding.SyncSettingsBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenletor.gyazo.ui.common.AutoDismissDialogContainer;
import com.fenletor.gyazo.ui.sync.settings.SyncSettingsViewModel;

import livedata.LiveDataExt;

import event.Event;
import event.Resource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;
import kotlin.Unit;

import app.logging.Logger;

public abstract class SyncSettingsSheet {

    @NonNull
    public static BottomSheetDialog createSyncSettingsSheet(
            @NonNull final AppCompatActivity activity,
            @NonNull Function0 onSyncSettingBottomSheetDismissed
    ) {
        // Gets the view model from the activity's ViewModelStore with the activity's default
        // factory, so the sheet shares the instance that other users of that store get for this
        // class; the instance is created on the first getValue and cached after that.
        Lazy<SyncSettingsViewModel> viewModelLazy =
                new ViewModelLazy<>(
                        Reflection.getOrCreateKotlinClass(SyncSettingsViewModel.class),
                        new Function0<ViewModelStore>() {
                            @NonNull
                            @Override
                            public ViewModelStore invoke() {
                                ViewModelStore store = activity.getViewModelStore();
                                Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
                                return store;
                            }
                        },
                        new Function0<ViewModelProvider.Factory>() {
                            @NonNull
                            @Override
                            public ViewModelProvider.Factory invoke() {
                                ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
                                Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
                                return factory;
                            }
                        },
                        new Function0<CreationExtras>() {
                            @NonNull
                            @Override
                            public CreationExtras invoke() {
                                // No extras producer is supplied, so the null check below always
                                // falls back to the activity's default creation extras.
                                Function0<CreationExtras> extrasProducer = null;
                                CreationExtras defaultViewModelCreationExtras = extrasProducer != null
                                        ? extrasProducer.invoke()
                                        : null;
                                if (defaultViewModelCreationExtras == null) {
                                    defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                                    Intrinsics.checkNotNullExpressionValue(
                                            defaultViewModelCreationExtras,
                                            "this.defaultViewModelCreationExtras");
                                }
                                return defaultViewModelCreationExtras;
                            }
                        }
                );

        // Kept final because the show listener and the open-settings observer both capture it.
        final BottomSheetDialog sheet = new BottomSheetDialog(activity);

        // The container is created from the activity's lifecycle, and the sheet is added to it
        // only after its content and listeners are set.
        AutoDismissDialogContainer container = AutoDismissDialogContainer.Companion
                .register(activity.getLifecycle());

        SyncSettingsBinding binding = SyncSettingsBinding.inflate(LayoutInflater.from(activity));

        sheet.setContentView(binding.getRoot());
        // On show, the sheet is forced fully expanded so the whole settings layout is visible
        // without dragging.
        sheet.setOnShowListener(sheetDialog -> onSheetShow(sheet, sheetDialog));
        sheet.setOnDismissListener(dialog -> onSheetDismiss(onSyncSettingBottomSheetDismissed, dialog));

        container.addDialog(sheet);

        // Gives the binding the view model, so layout expressions can read its state and call it.
        binding.setViewModel(getViewModel(viewModelLazy));

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so the launchers and the
        // permission observer are set up only there; on older versions no notification permission
        // request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission(activity, getViewModel(viewModelLazy));
        }

        SyncSettingsViewModel viewModel = getViewModel(viewModelLazy);
        // Each observer acts only when the resource is non-null and getContentIfNotHandled returns
        // non-null content. Here, on API 23+, the system is asked to exempt this package from
        // battery optimizations through a URI of the form package:<this app's package name>.
        viewModel.getIgnoredBatteryEvents().observe(activity, new LiveDataExt.ObserverAdapter(new Function1() {
            public final void invoke(@Nullable Resource<Unit> resource) {
                if (resource != null) {
                    Unit content = resource.getContentIfNotHandled();
                    if (content != null) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            Logger.debug("onCheckedSyncAsapEnabled | requestIgnoreBatteryOptimizationsEvent");
                            Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            activity.startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public Object invoke(Object o) {
                invoke((Resource<Unit>) o);
                return Unit.INSTANCE;
            }
        }));

        SyncSettingsViewModel viewModel2 = getViewModel(viewModelLazy);
        // Opens the general battery optimization settings list rather than a request for this
        // package. Below API 23 the event is read but no screen opens.
        viewModel2.getRestrictedBatteryEvents().observe(activity, new LiveDataExt.ObserverAdapter(new Function1() {
            public final void invoke(@Nullable Resource<Unit> resource) {
                if (resource != null) {
                    Unit content = resource.getContentIfNotHandled();
                    if (content != null) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            Logger.debug("onCheckedSyncAsapEnabled | navigateToBatteryOptimizationsSettingEvent");
                            activity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                        }
                    }
                }
            }

            @Override
            public Object invoke(Object o) {
                invoke((Resource<Unit>) o);
                return Unit.INSTANCE;
            }
        }));

        SyncSettingsViewModel viewModel3 = getViewModel(viewModelLazy);
        // Calling dismiss here also fires the dismiss listener, so the caller's callback runs when
        // an open-settings event closes the sheet.
        viewModel3.getOpenSettingsEvents().observe(activity, new LiveDataExt.ObserverAdapter(new Function1() {
            public final void invoke(@Nullable Resource<Unit> resource) {
                if (resource != null) {
                    Unit content = resource.getContentIfNotHandled();
                    if (content != null) {
                        sheet.dismiss();
                    }
                }
            }

            @Override
            public Object invoke(Object o) {
                invoke((Resource<Unit>) o);
                return Unit.INSTANCE;
            }
        }));

        // Every call of this method also registers a new set of LiveData observers on the same
        // activity, so building the sheet more than once per activity adds more handlers for each
        // event.
        activity.getLifecycle().addObserver(getViewModel(viewModelLazy));

        return sheet;
    }

    @NonNull
    private static final SyncSettingsViewModel getViewModel(Lazy<SyncSettingsViewModel> lazy) {
        return lazy.getValue();
    }

    @RequiresApi(33)
    private static final void requestNotificationPermission(final AppCompatActivity activity, SyncSettingsViewModel viewModel) {
        // Both launchers are registered up front because registerForActivityResult throws once the
        // activity is STARTED; each event launches only one of them.
        final ActivityResultLauncher permissionLauncher =
                createPermissionLauncher(activity, viewModel, false);

        final ActivityResultLauncher permissionWithSettingsLauncher =
                createPermissionLauncher(activity, viewModel, true);

        LiveData<Event<SyncSettingsViewModel.NotificationPermissionOption>> permissionEvents =
                viewModel.getNotificationPermissionEvents();
        LifecycleOwner owner = activity;

        // Chooses a launcher for each notification permission event and requests
        // POST_NOTIFICATIONS with it.
        final class PermissionObserver extends Lambda implements Function1 {

            PermissionObserver() {
                super(1);
            }

            public final void invoke(Resource<SyncSettingsViewModel.NotificationPermissionOption> resource) {
                if (resource != null) {
                    SyncSettingsViewModel.NotificationPermissionOption option = resource.getContentIfNotHandled();
                    if (option != null) {
                        // The settings-aware launcher is used only when no rationale is to be shown.
                        boolean shouldRequestWithSettings = option.getGoToOsSettingsIfDenied()
                                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS");

                        // shouldShowRequestPermissionRationale is false both before the first
                        // request and after a permanent denial. So if the option asks for OS
                        // settings and no rationale is due, the launcher that opens app details on
                        // denial is chosen; otherwise the plain launcher is used.
                        ActivityResultLauncher selectedLauncher =
                                shouldRequestWithSettings
                                        ? permissionWithSettingsLauncher
                                        : permissionLauncher;
                        selectedLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    }
                }
            }

            @Override
            public Object invoke(Object o) {
                invoke((Resource<SyncSettingsViewModel.NotificationPermissionOption>) o);
                return Unit.INSTANCE;
            }
        }

        // Bound to the activity as owner, so LiveData stops delivering to this observer when the
        // activity is destroyed.
        permissionEvents.observe(owner, new LiveDataExt.ObserverAdapter(new PermissionObserver()));
    }

    @RequiresApi(33)
    private static ActivityResultLauncher createPermissionLauncher(
            AppCompatActivity activity,
            SyncSettingsViewModel viewModel,
            boolean goToOsSettingsIfDenied) {
        // On denial, notify-on-sync is turned off so the setting does not stay on without the
        // permission. A launcher built with goToOsSettingsIfDenied then also opens this app's
        // details screen. A grant does nothing here.
        ActivityResultLauncher permissionLauncher =
                activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                        result -> {
                            if (!result) {
                                viewModel.setNotifyOnSync(false);
                                if (goToOsSettingsIfDenied) {
                                    Intent intent = new Intent(
                                            "android.settings.APPLICATION_DETAILS_SETTINGS",
                                            Uri.fromParts("package", activity.getPackageName(), null));
                                    activity.startActivity(intent);
                                }
                            }
                        });

        Intrinsics.checkNotNullExpressionValue(
                permissionLauncher,
                "activity.registerForActi\u2026}\n            }\n        }");

        return permissionLauncher;
    }

    private static final void onSheetShow(BottomSheetDialog syncSettingsDialog, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(syncSettingsDialog, "$syncSettingsDialog");
        FrameLayout bottomSheet = (FrameLayout) syncSettingsDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // If the Material bottom sheet frame is not found, the sheet keeps its default state
        // instead of being expanded.
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Runs the caller's callback on every dismissal, whether it comes from the user or from
     * dismiss() in the open-settings observer.
     */
    private static final void onSheetDismiss(Function0 onSyncSettingBottomSheetDismissed, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(onSyncSettingBottomSheetDismissed, "$onSyncSettingBottomSheetDismissed");
        onSyncSettingBottomSheetDismissed.invoke();
    }

}
