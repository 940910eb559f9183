// Stand-in for the list-item library's data-binding Item (a groupie-like library that no registry serves).
package n6;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class a_2 extends m6.i_2 {
  protected a_2(long id) {
    super(id);
  }

  public abstract void t(ViewDataBinding viewBinding, int position);

  @Override
  public void bind(View itemView, int position) {
    ViewDataBinding binding = DataBindingUtil.bind(itemView);
    t(binding, position);
    binding.executePendingBindings();
  }
}
