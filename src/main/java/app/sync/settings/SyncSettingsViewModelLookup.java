package app.sync.settings;

import x6.a_2;

public abstract class SyncSettingsViewModelLookup implements a_2 {

    public static String findViewModelClass() {
        // The cast throws ClassCastException when the result is not a String; null passes through.
        return (String) w6.d_2.d(SyncSettingsViewModelClassHolder.getViewModelClassName());
    }
}
