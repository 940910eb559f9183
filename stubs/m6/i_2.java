// Stand-in for the list-item library's Item (a groupie-like library that no registry serves).
package m6;

import android.view.View;

public abstract class i_2 {
  private final long id;

  protected i_2(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }

  public abstract int i();

  public int k() {
    return i();
  }

  public boolean l(i_2 other) {
    return equals(other);
  }

  public boolean isSameAs(i_2 other) {
    return k() == other.k() && getId() == other.getId();
  }

  public abstract void bind(View itemView, int position);
}
