/*
 * Declares the service component type, which injects SyncJobService.
 */
package app.di2;

import app.service.SyncJobServiceInjector;

public abstract class ServiceEntryPoint implements SyncJobServiceInjector, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
}
