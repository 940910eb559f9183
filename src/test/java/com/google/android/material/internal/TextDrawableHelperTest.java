/*
 * Checks, under Robolectric, that TextDrawableHelper keeps a measured text width until it is
 * marked dirty, and that applying one TextAppearance twice reports a single size change to its
 * delegate and sets the paint's text size. The delegate counts onTextSizeChange calls in
 * sizeChanges.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.resources.TextAppearance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextDrawableHelperTest {
    private int sizeChanges;
    // The helper holds its delegate weakly: the test keeps it reachable.
    private TextDrawableHelper.TextDrawableDelegate delegate;

    @Test
    public void widthIsCachedUntilDirtyAndAppearanceNotifiesOnce() {
        Context context = RuntimeEnvironment.getApplication();
        TextDrawableHelper helper = new TextDrawableHelper(delegate = new TextDrawableHelper.TextDrawableDelegate() {
            @Override public void onTextSizeChange() { sizeChanges++; }
            @Override public int[] getState() { return new int[0]; }
            @Override public boolean onStateChange(int[] state) { return false; }
        });
        float width = helper.getTextWidth("ab");
        // A longer string giving the same width shows the first measurement was reused, not
        // recomputed.
        assertEquals(width, helper.getTextWidth("abcdef"), 0f);
        helper.setTextWidthDirty(true);
        // Marking dirty forces a new measurement, so six characters now measure wider than two.
        assertTrue(helper.getTextWidth("abcdef") > width);

        TextAppearance appearance = new TextAppearance(context, android.R.style.TextAppearance_Large);
        helper.setTextAppearance(appearance, context);
        helper.setTextAppearance(appearance, context);
        // The second call with an unchanged appearance is expected to raise no further size
        // change.
        assertEquals(1, sizeChanges);
        assertEquals(appearance.getTextSize(), helper.getTextPaint().getTextSize(), 0f);
    }
}
