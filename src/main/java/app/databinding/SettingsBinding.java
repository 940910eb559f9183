/*
 * Abstract settings-screen binding that exposes three buttons, a panel and a RecyclerView, and
 * holds six plain bindable values whose getters return whatever the setters last stored. The
 * setters are abstract; SettingsBindingImpl implements each one to store the value, set its dirty
 * bit and request a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SettingsBinding extends ViewDataBinding {
  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final LinearLayout panel;

  public final RecyclerView list;

  protected String title;

  protected boolean panelVisible;

  protected boolean buttonVisible;

  /**
   * In SettingsBindingImpl this value drives the list's visibility, not an enabled state.
   */
  protected boolean actionEnabled;

  protected boolean footerVisible;

  /**
   * Drives secondButton's visibility in SettingsBindingImpl, while buttonVisible drives
   * firstButton's.
   */
  protected boolean mainVisible;

  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button secondButton, Button thirdButton, LinearLayout panel,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.panel = panel;
    this.list = list;
  }

  public String getTitle() {
    return title;
  }

  public boolean isPanelVisible() {
    return panelVisible;
  }

  public boolean isButtonVisible() {
    return buttonVisible;
  }

  public boolean isActionEnabled() {
    return actionEnabled;
  }

  public boolean isFooterVisible() {
    return footerVisible;
  }

  public boolean isMainVisible() {
    return mainVisible;
  }

  public abstract void setTitle(String title);

  public abstract void setButtonVisible(boolean buttonVisible);

  public abstract void setActionEnabled(boolean actionEnabled);

  public abstract void setFooterVisible(boolean footerVisible);

  public abstract void setMainVisible(boolean mainVisible);

  public abstract void setPanelVisible(boolean panelVisible);

}
