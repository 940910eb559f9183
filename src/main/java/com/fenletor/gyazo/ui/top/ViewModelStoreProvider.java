/*
 * Kotlin Function0 that returns the activity's ViewModelStore when invoked.
 */
package com.fenletor.gyazo.ui.top;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final ComponentActivity activity;
    @Override
    public final ViewModelStore invoke() {
        // The store is read on each call rather than stored, because an activity that is not yet
        // attached to its Application throws here.
        ViewModelStore viewModelStore = activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
