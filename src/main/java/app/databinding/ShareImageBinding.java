/*
 * Abstract share-image binding with no exposed views; it declares setViewModel and holds the
 * ShareImageViewModel that ShareImageBindingImpl stores.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenletor.gyazo.ui.share.ShareImageViewModel;

public abstract class ShareImageBinding extends ViewDataBinding {
  protected ShareImageViewModel viewModel;

  protected ShareImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(ShareImageViewModel viewModel);

}
