/*
 * Dismisses dialogs when a lifecycle owner is destroyed: register attaches a new container as an
 * observer of the given lifecycle, addDialog records each dialog, and the ON_DESTROY handler
 * dismisses those still alive.
 */
package com.fenletor.gyazo.ui.common;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class AutoDismissDialogContainer implements LifecycleObserver {
    public static final Companion Companion = new Companion();
    /**
     * Weak references let a dialog be garbage-collected before the owner is destroyed; collected
     * entries are skipped.
     */
    private final ArrayList<WeakReference<Dialog>> dialogRefs = new ArrayList<>();

    private AutoDismissDialogContainer() {}

    public final void addDialog(Dialog dialog) {
        dialogRefs.add(new WeakReference<>(dialog));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy$app_productionRelease() {
        for (WeakReference<Dialog> dialogRef : dialogRefs) {
            Dialog dialog = dialogRef.get();
            if (dialog != null) {
                dialog.dismiss();
                // Clearing the reference means a repeated ON_DESTROY delivery finds null and does
                // not dismiss the same dialog again.
                dialogRef.clear();
            }
        }
    }

    public static final class Companion {
        private Companion() {}

        public final AutoDismissDialogContainer register(Lifecycle lifecycle) {
            AutoDismissDialogContainer container = new AutoDismissDialogContainer();
            lifecycle.addObserver(container);
            return container;
        }
    }
}
