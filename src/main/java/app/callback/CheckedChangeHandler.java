/*
 * Adapts OnCheckedChangeListener to a callback that also receives a fixed sourceId, so one
 * callback can serve many switches and tell them apart by that id.
 */
package app.callback;

import android.widget.CompoundButton;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
  private final CheckedChangeCallback callback;
  private final int sourceId;

  public CheckedChangeHandler(CheckedChangeCallback callback, int sourceId) {
    this.callback = callback;
    this.sourceId = sourceId;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    callback.handleCheckedChanged(sourceId, buttonView, isChecked);
  }

  public interface CheckedChangeCallback {
    void handleCheckedChanged(int sourceId, CompoundButton buttonView, boolean isChecked);
  }
}
