/*
 * Assigns the given AppWorkScheduler to a SyncJobService through its setter.
 */
package app.service;

import com.fenletor.gyazo.ui.service.SyncJobService;

import work.AppWorkScheduler;

public abstract class SyncJobServiceFieldInjector {
  public static void injectSyncImageWorkerDeps(SyncJobService instance, AppWorkScheduler appWorkScheduler) {
    instance.setAppWorkScheduler(appWorkScheduler);
  }
}
