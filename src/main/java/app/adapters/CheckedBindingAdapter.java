/*
 * A binding setter that calls setChecked only when the button's state differs from the bound
 * value.
 */
package app.adapters;

import android.widget.CompoundButton;

public final class CheckedBindingAdapter {
  private CheckedBindingAdapter() {
  }

  public static void setChecked(CompoundButton view, boolean checked) {
    if (view.isChecked() != checked) {
      view.setChecked(checked);
    }
  }
}
