/*
 * Supplies the class name of the sync directory list view model for injection. The name is passed
 * through Dagger's non-null check for provided values.
 */
package app.syncdirs;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * SyncDirectoryListViewModel の実体の名前を返す。
 */
public abstract class SyncDirectoryListViewModelProvider implements Provider {

    public static String resolveViewModelClassName() {
        return (String) Preconditions.checkNotNullFromProvides(SyncDirectoryListViewModelName.viewModelClassName());
    }
}
