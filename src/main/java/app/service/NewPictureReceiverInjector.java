/*
 * Component method that fills the injected members of a NewPictureBroadcastReceiver.
 */
package app.service;

import com.fenletor.gyazo.ui.service.NewPictureBroadcastReceiver;

public interface NewPictureReceiverInjector {
  void injectNewPictureReceiver(NewPictureBroadcastReceiver receiver);
}
