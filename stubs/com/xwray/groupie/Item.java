// Stand-in for the list-item library's Item (groupie, which no registry serves).
package com.xwray.groupie;

import android.view.View;

public abstract class Item {
  private final long id;

  protected Item(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }

  public abstract int getLayout();

  public int getViewType() {
    return getLayout();
  }

  public boolean hasSameContentAs(Item other) {
    return equals(other);
  }

  public boolean isSameAs(Item other) {
    return getViewType() == other.getViewType() && getId() == other.getId();
  }

  /**
   * Groupie binds a ViewHolder; this stub takes the View.
   */
  public abstract void bind(View itemView, int position);
}
