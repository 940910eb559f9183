/*
 * A binding setter that writes text only when the content differs, compared null-safely by
 * TextUtils.equals.
 */
package adapters;

import android.text.TextUtils;
import android.widget.TextView;

public final class TextBindingAdapter {
  private TextBindingAdapter() {
  }

  public static void setText(TextView view, CharSequence text) {
    if (!TextUtils.equals(view.getText(), text)) {
      view.setText(text);
    }
  }
}
