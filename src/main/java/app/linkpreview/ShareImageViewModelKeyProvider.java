/*
 * Returns the share view model's fully qualified class name as its string key.
 */
package app.linkpreview;

public abstract class ShareImageViewModelKeyProvider {
  public static String provide() {
    return "com.fenletor.gyazo.ui.share.ShareImageViewModel";
  }
}
