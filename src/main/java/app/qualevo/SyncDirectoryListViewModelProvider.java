package app.qualevo;

import w6.d_2;

/**
 * SyncDirectoryListViewModel の実体の名前を返す。
 */
public abstract class SyncDirectoryListViewModelProvider implements x6.a_2 {

    public static String resolveViewModelClassName() {
        // The value from d_2.d is cast to String. Any other type throws ClassCastException.
        return (String) d_2.d(SyncDirectoryListViewModelName.viewModelClassName());
    }
}
