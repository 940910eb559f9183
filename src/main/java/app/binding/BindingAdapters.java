/*
 * Static binding adapters: one loads an image with Picasso, and the rest forward listener, checked
 * and enabled values to a SettingSwitchRowView.
 */
package app.binding;

import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.fenletor.gyazo.ui.common.SettingSwitchRowView;
import com.squareup.picasso.Picasso;

public final class BindingAdapters {
  private BindingAdapters() {
  }

  public static void loadImage(ImageView view, Uri uri, float size) {
    // The float size is truncated to whole pixels, so 120.7 gives a 120 by 120 crop; centerCrop
    // needs this resize.
    Picasso.get().load(uri).resize((int) size, (int) size).centerCrop().into(view);
  }

  public static void setOnCheckedChange(SettingSwitchRowView view, CompoundButton.OnCheckedChangeListener listener) {
    view.setOnCheckedChangeListener(listener);
  }

  public static void setChecked(SettingSwitchRowView view, boolean checked) {
    view.setChecked(checked);
  }

  public static void setRowEnabled(SettingSwitchRowView view, boolean enabled) {
    view.setEnabled(enabled);
  }
}
