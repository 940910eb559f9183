/*
 * Kotlin Function0 that supplies CreationExtras to a ViewModelLazy. When invoked, it returns the
 * producer's result if there is a producer and the result is non-null. Otherwise it returns the
 * activity's default creation extras.
 */
package com.fenletor.gyazo.ui.top;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {

    final Function0 extrasProducer;

    final ComponentActivity activity;

    @Override
    public final CreationExtras invoke() {
        Function0 producer = extrasProducer;
        // MainActivity passes a null producer, so for that screen this always falls back to the
        // activity's defaults.
        if (producer != null) {
            CreationExtras extras = (CreationExtras) producer.invoke();
            if (extras != null) return extras;
        }

        CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
        // Throws if the activity returns null.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "this.defaultViewModelCreationExtras");

        return defaultViewModelCreationExtras;
    }

    public CreationExtrasProvider(Function0 extrasProducer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }
}
