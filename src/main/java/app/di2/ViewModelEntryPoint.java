/*
 * Declares the view-model component type, which supplies Hilt's view-model map.
 */
package app.di2;

public abstract class ViewModelEntryPoint implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
