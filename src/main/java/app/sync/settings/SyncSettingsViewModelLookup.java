/*
 * Returns the view model class name from the holder, passed through Dagger's not-null check for
 * provided values, which throws if it is null.
 */
package app.sync.settings;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public abstract class SyncSettingsViewModelLookup implements Provider {

    public static String findViewModelClass() {
        return (String) Preconditions.checkNotNullFromProvides(SyncSettingsViewModelClassHolder.getViewModelClassName());
    }
}
