/*
 * Builds and wires the app's object graph. One application-wide component holds shared services in
 * caches and creates activity-retained, activity, service and view-model components that borrow
 * those services. Shared objects sit behind memoizing providers that are assigned in the component
 * constructor. Each provider delegates to a SwitchingProvider whose integer id selects what to
 * build, and building one object may call get on others, so a chain such as upload service to
 * Retrofit to HTTP client resolves on first use. Objects not held by a provider come from create
 * methods and are new on every call. Call builder(), set the application context module, then call
 * build(); child components come from the builders the parent returns.
 */
package app.di2;

import android.app.Activity;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkerParameters;

import okhttp3.OkHttpClient;

import app.api.ApiService;
import app.api.UploadService;
import app.di.AppDatabaseProvider;
import app.di.AppModule;
import app.di.ContentResolverProvider;
import app.di.DefaultPrefsProvider;
import app.di.GyazoApiServiceProvider;
import app.di.GyazoRetrofitProvider;
import app.di.GyazoUploadRetrofitProvider;
import app.di.GyazoUploadServiceProvider;
import app.di.ImageLoaderProvider;
import app.di.LocalDirectoryRepositoryProvider;
import app.di.MediaImageDataSourceProvider;
import app.di.MediaStoreDataSourceProvider;
import app.di.MoshiProvider;
import app.di.OkHttpClientHttp1Provider;
import app.di.OkHttpClientProvider;
import app.di.SettingsPrefsProvider;
import app.di.SyncRepositoryProvider;
import app.di.UploadRecordRepositoryProvider;
import app.auth.AuthUrlBuilder;
import app.auth.LoginStatusChecker;
import app.transaction.Transaction;
import app.files.TempFileProvider;
import app.sync.ImageSyncManager;
import app.sync.ImageSyncer;
import app.upload.BucketDirectorySync;
import app.upload.ImageUploadQueue;
import app.upload.LocalDirectoryRepository;
import app.linkpreview.LinkPreviewFetcher;
import app.linkpreview.ShareImageViewModelKeyProvider;
import app.login.LoginViewModelKeyProvider;
import app.main.MainActivityBinder;
import app.main.MainViewModelFactory;
import app.gallery.model.BucketRepository;
import app.gallery.media.MediaSource;
import app.remote.ImageUploadClient;
import app.remote.LoginRepository;
import app.remote.RequestInterceptor;
import app.repo.SyncStateRepository;
import app.repo.UploadDependencies;
import app.repo.UserRepository;
import app.schedule.SyncImageWorkerDeps;
import app.service.NewPictureReceiverFieldInjector;
import app.service.SyncJobServiceFieldInjector;
import app.syncdirs.SyncDirectoryListViewModelProvider;
import app.syncimages.SyncImageListViewModelKeyProvider;
import app.sync.settings.SyncSettingsViewModelLookup;

import com.fenletor.gyazo.App;
import com.fenletor.gyazo.application.init.LoginUseCase;
import com.fenletor.gyazo.application.pref.DefaultPrefs;
import com.fenletor.gyazo.application.pref.SettingsPrefs;
import com.fenletor.gyazo.infrastructure.db.AppDatabase;
import com.fenletor.gyazo.ui.component.worker.PeriodicScheduleWorker;
import com.fenletor.gyazo.ui.component.worker.SyncImageWorker;
import com.fenletor.gyazo.ui.login.LoginActivity;
import com.fenletor.gyazo.ui.login.LoginViewModel;
import com.fenletor.gyazo.ui.service.NewPictureBroadcastReceiver;
import com.fenletor.gyazo.ui.service.SyncJobService;
import com.fenletor.gyazo.ui.share.ShareImageActivity;
import com.fenletor.gyazo.ui.share.ShareImageViewModel;
import com.fenletor.gyazo.ui.sync.dirs.SyncDirectoryListActivity;
import com.fenletor.gyazo.ui.sync.dirs.SyncDirectoryListViewModel;
import com.fenletor.gyazo.ui.sync.images.SyncImageListActivity;
import com.fenletor.gyazo.ui.sync.images.SyncImageListViewModel;
import com.fenletor.gyazo.ui.sync.settings.SyncSettingsViewModel;
import com.fenletor.gyazo.ui.top.MainActivity;
import com.fenletor.gyazo.ui.top.MainViewModel;

import com.squareup.moshi.Moshi;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import dagger.internal.SingleCheck;

import com.squareup.picasso.Picasso;

import retrofit2.Retrofit;

public abstract class DaggerAppComponent {
  /**
   * Every call returns a new builder; AppBase's component supplier calls this and then build.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  public static final class AppComponentBuilder {
    /**
     * No setter fills this field, so build always creates a default AppModule.
     */
    private AppModule dataModule;

    /**
     * Required: build fails if appModule(...) was never called.
     */
    private ApplicationContextModule appModuleHolder;

    private AppComponentBuilder() {
    }

    /**
     * Set applicationContext
     */
    public AppComponentBuilder appModule(ApplicationContextModule appModule) {
      // Rejects null at once with an exception, so a missing context fails here rather than deep
      // inside a provider.
      this.appModuleHolder = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      if (dataModule == null) {
        this.dataModule = new AppModule();
      }
      // Throws IllegalStateException when appModule(...) was not called.
      Preconditions.checkBuilderRequirement(appModuleHolder, ApplicationContextModule.class);
      // Each build creates a separate component with its own caches, so objects held by providers
      // are shared only within one built component.
      return new AppComponentImpl(dataModule, appModuleHolder);
    }
  }

  /**
   * Each build creates a new retained component with its own lifecycle provider; all of them share
   * the one application component.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    @Override
    public ActivityRetainedEntryPoint build() {
      return new ActivityRetainedComponentImpl(appComponentImpl);
    }

    private ActivityRetainedComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * service(...) must be called before build, or build throws.
   */
  private static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private Service serviceRef;

    @Override
    public ServiceEntryPoint build() {
      Preconditions.checkBuilderRequirement(serviceRef, Service.class);
      return new ServiceComponentImpl(appComponentImpl, serviceRef);
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      this.serviceRef = Preconditions.checkNotNull(service);
      return this;
    }

    private ServiceComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Builds one view-model component per request; both savedStateHandle(...) and
   * viewModelLifecycle(...) must be set first, or build throws.
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    @Override
    public ViewModelEntryPoint build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // The handle passed here is the one that id 4 later hands to SyncImageListViewModel.
      return new ViewModelCImpl(appComponentImpl, activityRetainedImpl, savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
      return this;
    }

    private ViewModelComponentBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }
  }

  /**
   * Builds an activity component tied to one retained component; activity(...) must be called
   * before build.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private Activity activityRef;

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activityRef = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityEntryPoint build() {
      Preconditions.checkBuilderRequirement(activityRef, Activity.class);
      return new ActivityCImpl(appComponentImpl, activityRetainedImpl, activityRef);
    }

    private ActivityComponentBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }
  }

  /**
   * The root component. It holds every application-wide cached object, serves the App and
   * broadcast receiver injections, and creates service and retained components. Provider field
   * names do not always match their contents, so rely on the SwitchingProvider id each one wraps.
   */
  private static final class AppComponentImpl extends AppComponent {
    private final AppModule appModuleRef;

    private final ApplicationContextModule appContext;

    private final AppComponentImpl self = this;

    /**
     * Id 1: cached SettingsPrefs.
     */
    private Provider settingsPrefsProvider;

    /**
     * Id 0: the factory that creates PeriodicScheduleWorker.
     */
    private Provider workerFactoryProvider;

    /**
     * Id 4: holds a MediaSource, not a ContentResolver; createContentResolver makes the resolver
     * itself fresh on each call.
     */
    private Provider contentResolverProvider;

    /**
     * Id 6: the single AppDatabase, shared by id 5 and by every Transaction from createImageDao.
     */
    private Provider appDatabaseHolderProvider;

    /**
     * Id 5: LocalDirectoryRepository built on the id 6 database.
     */
    private Provider appDatabaseProvider;

    /**
     * Id 8: BucketRepository built from the context and a fresh ContentResolver.
     */
    private Provider imageDaoProvider;

    /**
     * Id 7: cached BucketDirectorySync.
     */
    private Provider syncDirRepoProvider;

    /**
     * Id 11: the client from OkHttpClientHttp1Provider, shared by the upload Retrofit at id 10 and
     * the Picasso instance at id 14.
     */
    private Provider storageProvider;

    /**
     * Id 12: the one Moshi instance that both Retrofit instances use.
     */
    private Provider urlProvider;

    /**
     * Id 10: Retrofit built from ids 11 and 12.
     */
    private Provider retrofitProvider;

    /**
     * Id 9: the object that createLoginDeps casts to UploadService.
     */
    private Provider settingsRetrofitProvider;

    /**
     * Id 13: cached DefaultPrefs.
     */
    private Provider defaultPrefsProvider;

    /**
     * Id 3: the ImageSyncer, built from ids 4, 5 and 7 and a new ImageUploadClient.
     */
    private Provider uploadRepoProvider;

    /**
     * Id 2: the factory that creates SyncImageWorker.
     */
    private Provider syncWorkerFactoryProvider;

    /**
     * Id 14: the Picasso instance that injectApp places in App.
     */
    private Provider workerFactoryConfigProvider;

    /**
     * Id 17: a second OkHttpClient, used by the Retrofit at id 16 and by LinkPreviewFetcher.
     */
    private Provider remoteStorageProvider;

    /**
     * Id 16: Retrofit built from ids 17 and 12.
     */
    private Provider remoteApiProvider;

    /**
     * Id 15: the ApiService that LoginRepository receives.
     */
    private Provider authRetrofitProvider;

    /**
     * initialize runs inside the constructor, so every provider field is assigned before any
     * provider can be used. Providers read other fields only inside get, so the order of
     * assignments within initialize does not matter.
     */
    private AppComponentImpl(AppModule appModuleParam, ApplicationContextModule applicationContextModule) {
      this.appContext = applicationContextModule;
      this.appModuleRef = appModuleParam;
      initialize(appModuleParam, applicationContextModule);
    }

    /**
     * Unscoped: every call builds a new SyncImageWorkerDeps with a new UploadScheduler, and only
     * the cached SettingsPrefs is shared.
     */
    private SyncImageWorkerDeps createSyncImageWorkerDeps() {
      return new SyncImageWorkerDeps(ApplicationContextModule_ProvideContextFactory.provideContext(appContext), (SettingsPrefs) settingsPrefsProvider.get(), createSyncImageWorkerFactory());
    }

    /**
     * Returns a new LoginStatusChecker on every call, over the shared DefaultPrefs.
     */
    private LoginStatusChecker createSyncRepository() {
      return new LoginStatusChecker(((DefaultPrefs) (defaultPrefsProvider.get())));
    }

    /**
     * Returns a new ImageUploadClient on every call. It reads ids 9 and 13, so the first call also
     * builds the upload chain of ids 10, 11 and 12.
     */
    private ImageUploadClient createLoginDeps() {
      return new ImageUploadClient(ApplicationContextModule_ProvideContextFactory.provideContext(appContext), createSyncDirRepo(), (UploadService) (settingsRetrofitProvider.get()), (DefaultPrefs) (defaultPrefsProvider.get()));
    }

    private UploadDependencies createUploadDeps() {
      return new UploadDependencies(ApplicationContextModule_ProvideContextFactory.provideContext(appContext));
    }

    /**
     * Every call makes a new UploadScheduler, so the receiver, each worker-deps object and each
     * SyncImageWorker get their own.
     */
    private SyncImageWorker.UploadScheduler createSyncImageWorkerFactory() {
      return new SyncImageWorker.UploadScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(appContext), (SettingsPrefs) settingsPrefsProvider.get());
    }

    /**
     * Every call wraps the cached id 3 ImageSyncer in a new ImageSyncManager. The first call
     * builds ids 3 through 13: the media and database chain (4 to 8) plus the upload chain (9 to
     * 13).
     */
    private ImageSyncManager createUploadRepo() {
      return new ImageSyncManager(((ImageSyncer) (uploadRepoProvider.get())), (SettingsPrefs) settingsPrefsProvider.get());
    }

    /**
     * Returns a new TempFileProvider over the application context on every call.
     */
    private TempFileProvider createSyncDirRepo() {
      return new TempFileProvider(ApplicationContextModule_ProvideContextFactory.provideContext(appContext));
    }

    /**
     * Looks up a fresh ContentResolver on every call; ids 4 and 8 each take their own before their
     * results are cached.
     */
    private ContentResolver createContentResolver() {
      return ContentResolverProvider.provide(appModuleRef, ApplicationContextModule_ProvideContextFactory.provideContext(appContext));
    }

    /**
     * Returns a new Transaction on every call, always over the cached id 6 database.
     */
    private Transaction createImageDao() {
      return UploadRecordRepositoryProvider.provide(appModuleRef, ((AppDatabase) (appDatabaseHolderProvider.get())));
    }

    private void initialize(final AppModule appModuleParam,
        final ApplicationContextModule applicationContextModule) {
      // DoubleCheck caches the first result and locks, so the object is built at most once even
      // when threads race.
      this.settingsPrefsProvider = DoubleCheck.provider(new SwitchingProvider(self, 1));
      // SingleCheck also caches but does not lock, so racing threads may each build a factory.
      this.workerFactoryProvider = SingleCheck.provider(new SwitchingProvider(self, 0));
      this.contentResolverProvider = DoubleCheck.provider(new SwitchingProvider(self, 4));
      this.appDatabaseHolderProvider = DoubleCheck.provider(new SwitchingProvider(self, 6));
      this.appDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(self, 5));
      this.imageDaoProvider = DoubleCheck.provider(new SwitchingProvider(self, 8));
      this.syncDirRepoProvider = DoubleCheck.provider(new SwitchingProvider(self, 7));
      this.storageProvider = DoubleCheck.provider(new SwitchingProvider(self, 11));
      this.urlProvider = DoubleCheck.provider(new SwitchingProvider(self, 12));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider(self, 10));
      this.settingsRetrofitProvider = DoubleCheck.provider(new SwitchingProvider(self, 9));
      this.defaultPrefsProvider = DoubleCheck.provider(new SwitchingProvider(self, 13));
      this.uploadRepoProvider = DoubleCheck.provider(new SwitchingProvider(self, 3));
      this.syncWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider(self, 2));
      this.workerFactoryConfigProvider = DoubleCheck.provider(new SwitchingProvider(self, 14));
      this.remoteStorageProvider = DoubleCheck.provider(new SwitchingProvider(self, 17));
      this.remoteApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 16));
      this.authRetrofitProvider = DoubleCheck.provider(new SwitchingProvider(self, 15));
    }

    /**
     * Sets the workerFactory and picasso fields. The worker map is rebuilt on every call.
     */
    private App injectApp(App instance) {
      // The HiltWorkerFactory is new on each call, but it receives the cached worker-factory
      // providers, so the worker factories themselves are shared.
      AppFieldInjector.injectWorkerFactory(instance, createWorkerFactoryMap());
      // The first call builds the Picasso instance and the id 11 client it needs.
      AppFieldInjector.injectConfig(instance, ((Picasso) (workerFactoryConfigProvider.get())));
      return instance;
    }

    private NewPictureBroadcastReceiver injectNewPictureBroadcastReceiver(
        NewPictureBroadcastReceiver instance) {
      // The receiver shares the cached SettingsPrefs but gets its own UploadScheduler.
      NewPictureReceiverFieldInjector.injectSettingsPrefs(instance, (SettingsPrefs) settingsPrefsProvider.get());
      NewPictureReceiverFieldInjector.injectUploadScheduler(instance, createSyncImageWorkerFactory());
      return instance;
    }

    private HiltWorkerFactory createWorkerFactoryMap() {
      // HiltWorkerFactory finds a worker's factory by the worker's fully qualified class name, so
      // each key must match that name exactly. A worker class renamed without updating its key is
      // not created through this map.
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory((Map) MapBuilder.newMapBuilder(2).put("com.fenletor.gyazo.ui.component.worker.PeriodicScheduleWorker", ((Provider) workerFactoryProvider)).put("com.fenletor.gyazo.ui.component.worker.SyncImageWorker", ((Provider) syncWorkerFactoryProvider)).build());
    }

    @Override
    public void inject(App app) {
      // AppBase reaches this at most once per instance, through its injected flag.
      injectApp(app);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each call returns a new builder bound to this component's caches.
      return new ServiceComponentBuilder(self);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedComponentBuilder(self);
    }

    @Override
    public void injectNewPictureReceiver(NewPictureBroadcastReceiver newPictureBroadcastReceiver2) {
      injectNewPictureBroadcastReceiver(newPictureBroadcastReceiver2);
    }

    /**
     * One class serves every cached application-level binding: the id fixed at construction picks
     * the branch in get, and initialize wraps each id in one cache. An id with no case throws
     * AssertionError, so a new binding needs both a case here and a wrapper in initialize.
     */
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:
          // Id 0's cache keeps this factory and reuses it; each create call builds a new worker
          // with a new SyncImageWorkerDeps.
          return (new WorkerAssistedFactory() {
                @Override
                public PeriodicScheduleWorker create(Context ctx, WorkerParameters workerParams) {
                  return new PeriodicScheduleWorker(ctx, workerParams, appComponentImpl.createSyncImageWorkerDeps());
                }
              }
          );

          case 1: // com.fenletor.gyazo.application.pref.SettingsPrefs
          return SettingsPrefsProvider.provide(appComponentImpl.appModuleRef);

          case 2:
          // Each SyncImageWorker gets a new ImageSyncManager, LoginStatusChecker,
          // UploadDependencies and UploadScheduler; only SettingsPrefs and the ImageSyncer inside
          // the manager are shared.
          return (new WorkerAssistedFactory() {
                @Override
                public SyncImageWorker create(Context ctx, WorkerParameters workerParams) {
                  return new SyncImageWorker(ctx, workerParams, appComponentImpl.createUploadRepo(), appComponentImpl.createSyncRepository(), ((SettingsPrefs) (appComponentImpl.settingsPrefsProvider.get())), appComponentImpl.createUploadDeps(), appComponentImpl.createSyncImageWorkerFactory());
                }
              }
          );

          case 3:
          // Java evaluates arguments left to right, so the build order is MediaSource, then
          // LocalDirectoryRepository (which builds the database), then BucketDirectorySync, then a
          // new ImageUploadClient.
          return SyncRepositoryProvider.provide(appComponentImpl.appModuleRef, ((MediaSource) (appComponentImpl.contentResolverProvider.get())), ((LocalDirectoryRepository) (appComponentImpl.appDatabaseProvider.get())), ((BucketDirectorySync) (appComponentImpl.syncDirRepoProvider.get())), appComponentImpl.createLoginDeps());

          case 4: // app.media.MediaSource
          // The ContentResolver is fetched once here and kept inside the cached MediaSource.
          return MediaStoreDataSourceProvider.provide(appComponentImpl.appModuleRef, appComponentImpl.createContentResolver());

          case 5:
          // Uses the same id 6 database as the Transaction inside BucketDirectorySync.
          return LocalDirectoryRepositoryProvider.provide(appComponentImpl.appModuleRef, ((AppDatabase) (appComponentImpl.appDatabaseHolderProvider.get())));

          case 6: // com.fenletor.gyazo.infrastructure.db.AppDatabase
          // Built once per component from the application context, so every repository reads the
          // same database object.
          return AppDatabaseProvider.provide(appComponentImpl.appModuleRef, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appContext));

          case 7:
          // Takes ids 8 and 5 from their caches, plus a new Transaction over the same id 6
          // database.
          return new BucketDirectorySync(((BucketRepository) (appComponentImpl.imageDaoProvider.get())), appComponentImpl.createImageDao(), ((LocalDirectoryRepository) (appComponentImpl.appDatabaseProvider.get())));

          case 8: // app.media.BucketRepository
          return MediaImageDataSourceProvider.provide(appComponentImpl.appModuleRef, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appContext), appComponentImpl.createContentResolver());

          case 9:
          // Built from the id 10 Retrofit; createLoginDeps casts the result to UploadService.
          return GyazoUploadServiceProvider.provide(appComponentImpl.appModuleRef, ((Retrofit) (appComponentImpl.retrofitProvider.get())));

          case 10:
          // Takes the id 11 client and the id 12 Moshi; the Retrofit at id 16 shares the Moshi but
          // not the client.
          return GyazoUploadRetrofitProvider.provide(appComponentImpl.appModuleRef, ((OkHttpClient) (appComponentImpl.storageProvider.get())), ((Moshi) (appComponentImpl.urlProvider.get())));

          case 11:
          // The cache runs this case once, so this client keeps a single RequestInterceptor,
          // separate from the one in id 17.
          return OkHttpClientHttp1Provider.provide(appComponentImpl.appModuleRef, new RequestInterceptor());

          case 12:
          return MoshiProvider.provide(appComponentImpl.appModuleRef);

          case 13: // com.fenletor.gyazo.application.pref.DefaultPrefs
          return DefaultPrefsProvider.provide(appComponentImpl.appModuleRef);

          case 14:
          // The result is stored in workerFactoryConfigProvider. injectApp casts it to t_2 and
          // stores it in App.picasso. It reuses the id 11 result that the upload Retrofit also
          // takes.
          return ImageLoaderProvider.provide(appComponentImpl.appModuleRef, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appContext), ((OkHttpClient) (appComponentImpl.storageProvider.get())));

          case 15:
          // LoginRepository reads this as ApiService; the first call builds ids 16, 17 and 12.
          return GyazoApiServiceProvider.provide(appComponentImpl.appModuleRef, ((Retrofit) (appComponentImpl.remoteApiProvider.get())));

          case 16:
          return GyazoRetrofitProvider.provide(appComponentImpl.appModuleRef, ((OkHttpClient) (appComponentImpl.remoteStorageProvider.get())), ((Moshi) (appComponentImpl.urlProvider.get())));

          case 17:
          // A separate client from id 11; remoteStorageProvider also passes it to
          // LinkPreviewFetcher.
          return OkHttpClientProvider.provide(appComponentImpl.appModuleRef, new RequestInterceptor());

          // Reached only by an id with no case; initialize uses ids 0 to 17, and each of them has
          // a case.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Holds state kept across activity recreation: one cached ActivityRetainedLifecycle. It passes
   * itself to each activity component builder, and the view-model builders made there receive it
   * as well.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedEntryPoint {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl self = this;

    private Provider viewModelCacheProvider;

    private ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      initialize();
    }

    private void initialize() {
      // DoubleCheck keeps one lifecycle object per retained component, so repeated
      // getActivityRetainedLifecycle calls return the same instance.
      this.viewModelCacheProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, self, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder(
        ) {
      // Passing self means every activity component created in this retained scope shares it.
      return new ActivityComponentBuilder(appComponentImpl, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return ((ActivityRetainedLifecycle) (viewModelCacheProvider.get()));
    }

    /**
     * The same id-switch pattern as the application level, with id 0 as its only binding.
     */
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl self;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl self, int id) {
        this.appComponentImpl = appComponentImpl;
        this.self = self;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:
          return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Serves service injection; SyncJobService receives a new SyncImageWorkerDeps on each injection.
   */
  private static final class ServiceComponentImpl extends ServiceEntryPoint {
    private final AppComponentImpl appComponentImpl;

    private final ServiceComponentImpl self = this;

    private ServiceComponentImpl(AppComponentImpl appComponentImpl, Service serviceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    private SyncJobService injectSyncJobService(SyncJobService instance) {
      SyncJobServiceFieldInjector.injectSyncImageWorkerDeps(instance, appComponentImpl.createSyncImageWorkerDeps());
      return instance;
    }

    @Override
    public void inject(SyncJobService syncJobService2) {
      injectSyncJobService(syncJobService2);
    }
  }

  /**
   * Created for each view-model request. Its providers are not cached, so each get builds a new
   * view model with new unscoped helpers, while application-level cached objects stay shared.
   */
  private static final class ViewModelCImpl extends ViewModelEntryPoint {
    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ViewModelCImpl self = this;

    private Provider loginViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider shareImageViewModelProvider;

    private Provider syncDirectoryListViewModelProvider;

    private Provider syncImageListViewModelProvider;

    private Provider syncSettingsViewModelProvider;

    private final AppComponentImpl appComponentImpl;

    /**
     * Kept so that id 4 can pass this request's SavedStateHandle to SyncImageListViewModel.
     */
    private final SavedStateHandle savedStateHandle;

    private ViewModelCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycle) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycle);
    }

    /**
     * Every call gives a new LoginUseCase with a new LoginRepository and AuthUrlBuilder; only
     * DefaultPrefs is shared.
     */
    private LoginUseCase createLoginUseCase() {
      return new LoginUseCase(createLoginRepo(), ((DefaultPrefs) (appComponentImpl.defaultPrefsProvider.get())), createTokenRepo());
    }

    /**
     * The first use builds the API chain of ids 15, 16, 17 and 12.
     */
    private LoginRepository createLoginRepo() {
      return new LoginRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appContext), ((ApiService) (appComponentImpl.authRetrofitProvider.get())));
    }

    private AuthUrlBuilder createTokenRepo() {
      return new AuthUrlBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appContext));
    }

    private SyncStateRepository createSyncRepo() {
      return new SyncStateRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appContext));
    }

    /**
     * Returns an ImageUploadQueue over a new ImageUploadClient and the shared DefaultPrefs.
     */
    private ImageUploadQueue createSettingsRepo() {
      return new ImageUploadQueue(appComponentImpl.createLoginDeps(), ((DefaultPrefs) (appComponentImpl.defaultPrefsProvider.get())));
    }

    private UserRepository createUserRepo() {
      return new UserRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appContext));
    }

    /**
     * Returns a LinkPreviewFetcher built on the id 17 client and a new TempFileProvider.
     */
    private LinkPreviewFetcher createSyncScheduler() {
      return new LinkPreviewFetcher(((OkHttpClient) (appComponentImpl.remoteStorageProvider.get())), appComponentImpl.createSyncDirRepo());
    }

    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycle) {
      // Plain SwitchingProviders with no DoubleCheck around them, so nothing is cached at this
      // level.
      this.loginViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedImpl, self, 0);
      this.mainViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedImpl, self, 1);
      this.shareImageViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedImpl, self, 2);
      this.syncDirectoryListViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedImpl, self, 3);
      this.syncImageListViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedImpl, self, 4);
      this.syncSettingsViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedImpl, self, 5);
    }

    @Override
    public Map getHiltViewModelMap() {
      // Hilt looks up view models in this map by fully qualified class name, so each key must
      // equal its class's name; the six entries correspond to ids 0 to 5.
      return MapBuilder.newMapBuilder(6).put("com.fenletor.gyazo.ui.login.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.fenletor.gyazo.ui.top.MainViewModel", ((Provider) mainViewModelProvider)).put("com.fenletor.gyazo.ui.share.ShareImageViewModel", ((Provider) shareImageViewModelProvider)).put("com.fenletor.gyazo.ui.sync.dirs.SyncDirectoryListViewModel", ((Provider) syncDirectoryListViewModelProvider)).put("com.fenletor.gyazo.ui.sync.images.SyncImageListViewModel", ((Provider) syncImageListViewModelProvider)).put("com.fenletor.gyazo.ui.sync.settings.SyncSettingsViewModel", ((Provider) syncSettingsViewModelProvider)).build();
    }

    /**
     * Ids 0 to 5 match the six view models wired in initialize; any other id throws
     * AssertionError.
     */
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedImpl, ViewModelCImpl viewModelCImpl,
          int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedImpl = activityRetainedImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0: // com.fenletor.gyazo.ui.login.LoginViewModel
          // Each LoginViewModel gets a new use case, a new status checker and a new
          // UploadDependencies.
          return new LoginViewModel(viewModelCImpl.createLoginUseCase(), appComponentImpl.createSyncRepository(), appComponentImpl.createUploadDeps());

          case 1: // com.fenletor.gyazo.ui.top.MainViewModel
          // All seven arguments are new for each view model except DefaultPrefs, which is the
          // cached id 13 instance.
          return new MainViewModel(viewModelCImpl.createUserRepo(), viewModelCImpl.createSyncRepo(), ((DefaultPrefs) (appComponentImpl.defaultPrefsProvider.get())), appComponentImpl.createSyncRepository(), appComponentImpl.createSyncDirRepo(), viewModelCImpl.createSettingsRepo(), appComponentImpl.createSyncImageWorkerDeps());

          case 2: // com.fenletor.gyazo.ui.share.ShareImageViewModel
          return new ShareImageViewModel(viewModelCImpl.createUserRepo(), appComponentImpl.createSyncRepository(), viewModelCImpl.createSyncRepo(), viewModelCImpl.createSettingsRepo(), viewModelCImpl.createSyncScheduler());

          case 3: // com.fenletor.gyazo.ui.sync.dirs.SyncDirectoryListViewModel
          // Uses only cached objects (SettingsPrefs, BucketDirectorySync and
          // LocalDirectoryRepository), so every instance shares them.
          return new SyncDirectoryListViewModel(((SettingsPrefs) (appComponentImpl.settingsPrefsProvider.get())), ((BucketDirectorySync) (appComponentImpl.syncDirRepoProvider.get())), ((LocalDirectoryRepository) (appComponentImpl.appDatabaseProvider.get())));

          case 4: // com.fenletor.gyazo.ui.sync.images.SyncImageListViewModel
          // The only view model that receives the SavedStateHandle set on this component's
          // builder.
          return new SyncImageListViewModel(viewModelCImpl.savedStateHandle, ((LocalDirectoryRepository) (appComponentImpl.appDatabaseProvider.get())), ((MediaSource) (appComponentImpl.contentResolverProvider.get())), appComponentImpl.createSyncImageWorkerDeps());

          case 5: // com.fenletor.gyazo.ui.sync.settings.SyncSettingsViewModel
          return new SyncSettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appContext), ((SettingsPrefs) (appComponentImpl.settingsPrefsProvider.get())), appComponentImpl.createSyncImageWorkerDeps());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * A per-activity component: it supplies the view-model factory with its key set and a view-model
   * builder, and injects MainActivity from the permission callback.
   */
  private static final class ActivityCImpl extends ActivityEntryPoint {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ActivityCImpl self = this;

    private ActivityCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, Activity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // Passes a new UserRepository to MainActivityBinder.bindViewModel on every call.
      MainActivityBinder.bindViewModel(instance, createUserRepository());
      return instance;
    }

    private UserRepository createUserRepository() {
      return new UserRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appContext));
    }

    /**
     * The set is rebuilt on every call and holds six keys, one per view model.
     */
    public Set getViewModelKeys() {
      return SetBuilder.newSetBuilder(6).add(LoginViewModelKeyProvider.provide())
      .add(MainViewModelFactory.createViewModel())
      .add(ShareImageViewModelKeyProvider.provide())
      .add(SyncDirectoryListViewModelProvider.resolveViewModelClassName())
      .add(SyncImageListViewModelKeyProvider.provide())
      .add(SyncSettingsViewModelLookup.findViewModelClass())
      .build();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call gets a new ViewModelComponentBuilder, which Hilt fills with a SavedStateHandle
      // and a lifecycle for each view model before building.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(appComponentImpl, activityRetainedImpl));
    }

    @Override
    public void inject(SyncDirectoryListActivity syncDirectoryListActivity2) {
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity2) {
    }

    @Override
    public void injectSyncImageListActivity(SyncImageListActivity syncImageListActivity2) {
    }

    @Override
    public void injectShareImageActivity(ShareImageActivity shareImageActivity2) {
    }

    @Override
    public void onPermissionChecked(MainActivity mainActivity2) {
      // MainActivity receives its members only when this callback is invoked.
      injectMainActivity(mainActivity2);
    }
  }
}
