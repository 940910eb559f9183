/*
 * An image button whose click listener is set from a Kotlin no-argument function; the function's
 * return value is discarded.
 */
package com.fenletor.gyazo.ui.top;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import kotlin.jvm.functions.Function0;

/**
 * The camera screen's round shutter button.
 */
public final class ShutterButton extends AppCompatImageButton {
    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setShutterClickListener(Function0<?> listener) {
        // Replaces any click listener set earlier.
        setOnClickListener(view -> listener.invoke());
    }
}
