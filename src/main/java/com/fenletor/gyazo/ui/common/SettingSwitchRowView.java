/*
 * Shows a settings row with a title, a subtitle and a switch, inflated through data binding into
 * this RelativeLayout. Outside edit mode the texts come from the SettingSwitchRow XML attributes,
 * a tap anywhere on the row flips the switch, and every switch change is forwarded to the listener
 * set through setOnCheckedChangeListener. setEnabled also greys out both texts.
 */
package com.fenletor.gyazo.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.TextSwitchBinding;

import java.util.Objects;

import app.di2.ColorResourceIds;
import app.di2.LayoutResourceIds;
import app.di2.StyleableResourceIds;

public final class SettingSwitchRowView extends RelativeLayout {
    public static final Companion Companion = new Companion();
    private static final String TAG = SettingSwitchRowView.class.getSimpleName();

    private final TextSwitchBinding binding;

    /**
     * Optional; while null, switch changes are not reported.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public SettingSwitchRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingSwitchRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor only the layout is inflated, with no attributes read and no
        // listeners attached.
        if (isInEditMode()) {
            ViewDataBinding boundBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context), LayoutResourceIds.setting_switch_row, this, true);
            Objects.requireNonNull(boundBinding);
            binding = (TextSwitchBinding) boundBinding;
        } else {
            // show real data if not inEditMode
            ViewDataBinding inflatedBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    LayoutResourceIds.setting_switch_row,
                    this,
                    true);
            binding = (TextSwitchBinding) inflatedBinding;
            // A missing attribute yields null, which leaves that text empty; the TypedArray is
            // recycled only after both strings are read.
            TypedArray attr = context.obtainStyledAttributes(attrs, StyleableResourceIds.SettingSwitchRow);
            String subtitle = attr.getString(StyleableResourceIds.SettingSwitchRow_subtitle);
            String title = attr.getString(StyleableResourceIds.SettingSwitchRow_title);
            binding.subtitleView.setText(subtitle);
            binding.titleView.setText(title);
            // Row clicks and direct switch taps both end in onSwitchChecked, because toggling the
            // switch fires its own checked-change listener.
            binding.getRoot().setOnClickListener(this::onRowClicked);
            binding.switchView.setOnCheckedChangeListener(this::onSwitchChecked);
            attr.recycle();
        }
    }

    private void onRowClicked(View v) {
        toggle();
    }

    private void onSwitchChecked(CompoundButton buttonView, boolean isChecked) {
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    private void toggle() {
        // Inverts the current state, so checked becomes unchecked and the listener is notified
        // through the switch.
        boolean isChecked = binding.switchView.isChecked();
        binding.switchView.setChecked(!isChecked);
    }

    /**
     * Like a tap, this notifies the listener when the value actually changes, since the switch
     * forwards every state change.
     */
    public final void setChecked(boolean value) {
        binding.switchView.setChecked(value);
    }

    public final void setDefault(boolean isChecked) {
        binding.switchView.setChecked(isChecked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Root and switch are enabled separately so row clicks and direct switch touches are both
        // blocked when disabled.
        binding.getRoot().setEnabled(enabled);
        binding.switchView.setEnabled(enabled);

        if (enabled) {
            binding.subtitleView.setTextColor(ContextCompat.getColor(getContext(), ColorResourceIds.subtitle_text));
            binding.titleView.setTextColor(ContextCompat.getColor(getContext(), ColorResourceIds.title_text));
        } else {
            int disabledColor = ContextCompat.getColor(getContext(), ColorResourceIds.disabled_text);
            binding.subtitleView.setTextColor(disabledColor);
            binding.titleView.setTextColor(disabledColor);
        }
    }

    public final void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    public static final class Companion {
        private Companion() {}
    }
}
