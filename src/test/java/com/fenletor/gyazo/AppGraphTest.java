/*
 * Starts the app under Robolectric and takes each activity through its full lifecycle. It then
 * asks the activity for its view models through a ViewModelProvider, so a missing binding fails
 * either the activity's setup or the lookup. The worker test takes the factory from the app's
 * WorkManager configuration and builds each worker class through it.
 */
package com.fenletor.gyazo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.WorkerFactory;
import androidx.work.testing.TestListenableWorkerBuilder;

import app.repo.UserRepository;

import com.fenletor.gyazo.ui.component.worker.PeriodicScheduleWorker;
import com.fenletor.gyazo.ui.component.worker.SyncImageWorker;
import com.fenletor.gyazo.ui.licenses.LicensesActivity;
import com.fenletor.gyazo.ui.login.LoginActivity;
import com.fenletor.gyazo.ui.login.LoginViewModel;
import com.fenletor.gyazo.ui.share.ShareImageActivity;
import com.fenletor.gyazo.ui.share.ShareImageViewModel;
import com.fenletor.gyazo.ui.sync.SyncRequiredPermissionMissingActivity;
import com.fenletor.gyazo.ui.sync.dirs.SyncDirectoryListActivity;
import com.fenletor.gyazo.ui.sync.dirs.SyncDirectoryListViewModel;
import com.fenletor.gyazo.ui.sync.images.SyncImageListActivity;
import com.fenletor.gyazo.ui.sync.images.SyncImageListViewModel;
import com.fenletor.gyazo.ui.sync.settings.SyncSettingsViewModel;
import com.fenletor.gyazo.ui.top.MainActivity;
import com.fenletor.gyazo.ui.top.MainViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App starts, the Hilt graph gives every screen its view model and WorkManager its workers. */
@RunWith(RobolectricTestRunner.class)
public class AppGraphTest {

  private static <T extends Activity> T start(Class<T> type, Intent intent) {
    // setup() runs create, start, postCreate, resume and visible, so anything injected on creation
    // is in place when the activity is returned.
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** Hilt's factory knows only the graph's view models; any other class would fail to construct. */
  private static void assertViewModel(ComponentActivity activity, Class<? extends ViewModel> type) {
    assertNotNull(new ViewModelProvider(activity).get(type));
  }

  @Test
  public void everyScreenGetsItsViewModelFromTheGraph() {
    // The cast relies on the runner creating App, or a subclass of it. A non-null Picasso shows
    // that its onCreate ran.
    App app = (App) RuntimeEnvironment.getApplication();
    assertNotNull(app.getPicasso());

    MainActivity main = start(MainActivity.class, null);
    // The toaster field is expected to be bound to the UserRepository implementation.
    assertTrue(main.toaster instanceof UserRepository);
    assertViewModel(main, MainViewModel.class);
    assertViewModel(start(LoginActivity.class, null), LoginViewModel.class);
    // This screen is started with a bare ACTION_SEND intent that carries no extras.
    assertViewModel(start(ShareImageActivity.class, new Intent(Intent.ACTION_SEND)), ShareImageViewModel.class);
    SyncDirectoryListActivity dirs = start(SyncDirectoryListActivity.class, null);
    assertViewModel(dirs, SyncDirectoryListViewModel.class);
    // The same activity must also provide SyncSettingsViewModel.
    assertViewModel(dirs, SyncSettingsViewModel.class);
    // The image list is opened through its own createIntent, here with 1L and Camera.
    assertViewModel(start(SyncImageListActivity.class,
        SyncImageListActivity.Companion.createIntent(app, 1L, "Camera")), SyncImageListViewModel.class);
    // These screens check no view model; they only need to start without throwing.
    start(SyncRequiredPermissionMissingActivity.class, null);
    start(LicensesActivity.class, null);
  }

  @Test
  public void workManagerFactoryFromAppConfigurationBuildsTheWorkers() {
    App app = (App) RuntimeEnvironment.getApplication();
    // The factory is read from the app's own configuration, not built here, so the test covers
    // what WorkManager is given.
    WorkerFactory factory = app.getWorkManagerConfiguration().getWorkerFactory();
    assertTrue(factory instanceof HiltWorkerFactory);
    // HiltWorkerFactory returns null for a worker it has no binding for, and the default
    // fallback cannot call these constructors, so a built worker came from the graph.
    assertTrue(TestListenableWorkerBuilder.from(app, SyncImageWorker.class).setWorkerFactory(factory).build() instanceof SyncImageWorker);
    assertTrue(TestListenableWorkerBuilder.from(app, PeriodicScheduleWorker.class).setWorkerFactory(factory).build() instanceof PeriodicScheduleWorker);
  }
}
