/*
 * Injection entry point that fills the injected members of a SyncDirectoryListActivity.
 */
package app.syncdirs;

import com.fenletor.gyazo.ui.sync.dirs.SyncDirectoryListActivity;

public interface SyncDirectoryListInjector {
	public abstract void inject(final SyncDirectoryListActivity activity);
}
