/*
 * Component method that fills the injected members of a SyncJobService.
 */
package app.service;

import com.fenletor.gyazo.ui.service.SyncJobService;

public interface SyncJobServiceInjector {
  void inject(SyncJobService service);
}
