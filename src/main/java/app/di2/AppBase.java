/*
 * Base Application that creates the app-wide component lazily and injects the App subclass before
 * startup continues. The component manager builds DaggerAppComponent with this application as its
 * context. onCreate calls injectIfNecessary, which casts the component to AppInjector and this
 * object to App, so the running application must be an App.
 */
package app.di2;

import com.fenletor.gyazo.App;

public abstract class AppBase extends android.app.Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private boolean injected = false;

  /**
   * Builds the component on the first request and returns that same one afterwards, so every
   * injection in this process goes through one component.
   */
  private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerAppComponent.builder().appModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(AppBase.this)).build();
    }
  });

  public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public void injectIfNecessary() {
    if (!injected) {
      // The flag is set before injecting, so if inject throws, a later call does not try again.
      injected = true;
      ((AppInjector) generatedComponent()).inject((App) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Runs before super.onCreate(), so workerFactory and picasso are already set when that call
    // runs.
    injectIfNecessary();
    super.onCreate();
  }
}
