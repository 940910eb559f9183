// Stand-in for the list-item library's data-binding Item (groupie, which no registry serves).
package com.xwray.groupie.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xwray.groupie.Item;

public abstract class BindableItem extends Item {
  protected BindableItem(long id) {
    super(id);
  }

  /**
   * Groupie types this binding by a parameter; this stub does not.
   */
  public abstract void bind(ViewDataBinding viewBinding, int position);

  @Override
  public void bind(View itemView, int position) {
    ViewDataBinding binding = DataBindingUtil.bind(itemView);
    bind(binding, position);
    binding.executePendingBindings();
  }
}
