package app.di2;

import com.fenletor.gyazo.App;

public abstract class AppBase extends android.app.Application implements v6.b_2 {
  private boolean injected = false;

  /**
   * The factory builds a new graph on every call, wrapping this Application in a u6.a_2.
   */
  private final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.f_2() {
    @Override
    public Object get() {
      return DaggerAppComponent.builder().appModule(new u6.a_2(AppBase.this)).build();
    }
  });

  public final dagger.hilt.android.internal.managers.d_2 getComponentManager() {
    return componentManager;
  }

  @Override
  public final Object e() {
    return getComponentManager().e();
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // The flag is set before injecting, so a repeated call, even one made from within inject,
      // does nothing.
      injected = true;
      ((AppInjector) e()).inject((App) v6.d_2.a(this));
    }
  }

  @Override
  public void onCreate() {
    // Runs before super.onCreate(), so workerFactory and config are already set when that call
    // runs.
    injectIfNecessary();
    super.onCreate();
  }
}
