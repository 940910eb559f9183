/*
 * Inflates each layout with a themed inflater and checks that DataBindingUtil returns the expected
 * binding class. It then requires every public View-typed field of that binding to be non-null.
 * The layouts and bindings arrays are paired by index, so they must stay the same length and in
 * the same order.
 */
package com.fenletor.gyazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.AvatarBindingImpl;
import app.databinding.ButtonBarBindingImpl;
import app.databinding.ImageUriBindingImpl;
import app.databinding.LoginBindingImpl;
import app.databinding.MainBindingImpl;
import app.databinding.RecyclerSwitchBindingImpl;
import app.databinding.SettingsBindingImpl;
import app.databinding.ShareImageBindingImpl;
import app.databinding.SyncSettingsBindingImpl;
import app.databinding.TextSwitchBindingImpl;
import app.databinding.WebViewBindingImpl;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each layout of the mapper inflates through DataBindingUtil into its binding, every view found. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {
  @Test
  public void everyMappedLayoutInflatesIntoItsBinding() throws IllegalAccessException {
    // The inflater's context is wrapped in AppTheme so theme attributes used by the layouts can
    // resolve. The test's plain Application is not given that theme otherwise.
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    int[] layouts = {R.layout.activity_licenses, R.layout.activity_login, R.layout.activity_main,
        R.layout.activity_share_image, R.layout.activity_sync_directory_list,
        R.layout.activity_sync_image_list, R.layout.activity_sync_required_permission_missing,
        R.layout.dialog_sync_settings, R.layout.item_sync_directory, R.layout.item_sync_image,
        R.layout.view_setting_switch_row};
    Class<?>[] bindings = {WebViewBindingImpl.class, LoginBindingImpl.class, MainBindingImpl.class,
        ShareImageBindingImpl.class, SettingsBindingImpl.class, RecyclerSwitchBindingImpl.class,
        ButtonBarBindingImpl.class, SyncSettingsBindingImpl.class, AvatarBindingImpl.class,
        ImageUriBindingImpl.class, TextSwitchBindingImpl.class};
    // Holds the settings dialog's binding for the title check after the loop.
    ViewDataBinding settings = null;
    for (int i = 0; i < layouts.length; i++) {
      ViewDataBinding binding = DataBindingUtil.inflate(inflater, layouts[i], null, false);
      assertEquals(bindings[i], binding.getClass());
      // The Impl class extends the generated binding class, where the view fields are declared
      // public. That is why the fields are read from the superclass.
      for (Field field : binding.getClass().getSuperclass().getFields()) {
        // The field's name is the failure message, which points at the view that was not bound.
        if (View.class.isAssignableFrom(field.getType())) assertNotNull(field.getName(), field.get(binding));
      }
      if (layouts[i] == R.layout.dialog_sync_settings) settings = binding;
    }
    // The rows read their title through the SettingSwitchRow styleable.
    ViewGroup firstRow = (ViewGroup) ((ViewGroup) settings.getRoot()).getChildAt(0);
    // The title is looked up inside the first row only, so another row's title cannot satisfy the
    // check.
    TextView title = firstRow.findViewById(R.id.titleView);
    // The expected text is read through the same themed context the layout was inflated with.
    assertEquals(inflater.getContext().getString(R.string.setting_auto_sync), title.getText().toString());
  }
}
