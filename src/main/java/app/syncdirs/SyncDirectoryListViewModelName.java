/*
 * Supplies the fully qualified class name of the sync directory list view model as a string.
 */
package app.syncdirs;

/**
 * SyncDirectoryListViewModel の実体の名前。
 */
public abstract class SyncDirectoryListViewModelName {
    public static String viewModelClassName() {
        return "com.fenletor.gyazo.ui.sync.dirs.SyncDirectoryListViewModel";
    }
}
