package app.di2;

import app.linkpreview.ShareImageActivityInjector;
import app.login.LoginActivityInjector;
import app.main.PermissionCallback;
import app.qualevo.SyncDirectoryListInjector;
import app.syncimages.SyncImageListActivityInjector;

/**
 * ActivityCImpl extends this, so any injector added here needs a matching override there.
 */
public abstract class ActivityEntryPoint implements LoginActivityInjector, ShareImageActivityInjector, SyncDirectoryListInjector, SyncImageListActivityInjector, PermissionCallback, q6.a_2, t6.a_2.a_3, v6.a_2 {
}
