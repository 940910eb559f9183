/*
 * Declares the activity-level component type: it injects the login, share, sync-directory and
 * sync-image activities, receives the MainActivity permission callback, and supplies Hilt's
 * default view-model factories.
 */
package app.di2;

import app.linkpreview.ShareImageActivityInjector;
import app.login.LoginActivityInjector;
import app.main.PermissionCallback;
import app.syncdirs.SyncDirectoryListInjector;
import app.syncimages.SyncImageListActivityInjector;

public abstract class ActivityEntryPoint implements LoginActivityInjector, ShareImageActivityInjector, SyncDirectoryListInjector, SyncImageListActivityInjector, PermissionCallback, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
