/*
 * Declares the component type that lives across activity recreation; it builds activity components
 * and exposes its retained lifecycle to Hilt.
 */
package app.di2;

public abstract class ActivityRetainedEntryPoint implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
