/*
 * Component method that fills the injected members of a SyncImageListActivity.
 */
package app.syncimages;

import com.fenletor.gyazo.ui.sync.images.SyncImageListActivity;

public interface SyncImageListActivityInjector {
  void injectSyncImageListActivity(SyncImageListActivity activity);
}
