/*
 * Supplies the fully qualified class name of the sync settings view model as a fixed string.
 */
package app.sync.settings;

public abstract class SyncSettingsViewModelClassHolder {
    public static String getViewModelClassName() {
        return "com.fenletor.gyazo.ui.sync.settings.SyncSettingsViewModel";
    }
}
