package app.di2;

import app.service.NewPictureReceiverInjector;

/**
 * AppComponentImpl extends this and injects both App and NewPictureBroadcastReceiver.
 */
public abstract class AppComponent implements AppInjector, NewPictureReceiverInjector, dagger.hilt.android.internal.managers.b_2.b_3, dagger.hilt.android.internal.managers.g_2.a_2, v6.a_2 {
}
