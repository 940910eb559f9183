/*
 * Static helpers that hand a NewPictureBroadcastReceiver its SettingsPrefs and UploadScheduler;
 * each call assigns one dependency through the receiver's setter.
 */
package app.service;

import com.fenletor.gyazo.application.pref.SettingsPrefs;
import com.fenletor.gyazo.ui.component.worker.SyncImageWorker;
import com.fenletor.gyazo.ui.service.NewPictureBroadcastReceiver;

public abstract class NewPictureReceiverFieldInjector {
  public static void injectSettingsPrefs(NewPictureBroadcastReceiver instance, SettingsPrefs settingsPrefs) {
    instance.setSettingsPrefs(settingsPrefs);
  }

  public static void injectUploadScheduler(NewPictureBroadcastReceiver instance, SyncImageWorker.UploadScheduler uploadScheduler) {
    instance.setUploadScheduler(uploadScheduler);
  }
}
