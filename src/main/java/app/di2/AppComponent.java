/*
 * Declares the root component type: it injects App and the new-picture receiver and hands out
 * builders for retained and service components.
 */
package app.di2;

import app.service.NewPictureReceiverInjector;

public abstract class AppComponent implements AppInjector, NewPictureReceiverInjector, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
