/*
 * Component method that fills the injected members of a ShareImageActivity.
 */
package app.linkpreview;

import com.fenletor.gyazo.ui.share.ShareImageActivity;

public interface ShareImageActivityInjector {
  void injectShareImageActivity(ShareImageActivity activity);
}
