/*
 * Builds its children in code: a default spinner followed by a white count label, centred in a
 * horizontal row. The label is updated from setProgress, called directly or through the static
 * ProgressBinder helper.
 */
package com.fenletor.gyazo.ui.top;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Overlay shown while uploading: a spinner and the number of images still uploading.
 */
public final class UploadProgressView extends LinearLayout {
    private final TextView countText;

    public UploadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        countText = new TextView(context);
        countText.setTextColor(Color.WHITE);
        addView(countText);
    }

    public final void setProgress(int uploadingCount) {
        // Shows the number as given, so 3 becomes "3"; zero and negative values are not hidden.
        countText.setText(String.valueOf(uploadingCount));
    }

    public static final class ProgressBinder {
        /**
         * Private constructor: the class only holds the static helper.
         */
        private ProgressBinder() {
        }

        public static void setProgress(UploadProgressView view, int uploadingCount) {
            view.setProgress(uploadingCount);
        }
    }
}
