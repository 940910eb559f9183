/*
 * Returns the sync image list view model's fully qualified class name as its string key.
 */
package app.syncimages;

public abstract class SyncImageListViewModelKeyProvider {
  public static String provide() {
    return "com.fenletor.gyazo.ui.sync.images.SyncImageListViewModel";
  }
}
