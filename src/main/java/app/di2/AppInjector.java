package app.di2;

import com.fenletor.gyazo.App;

public interface AppInjector {
  /**
   * Injects the members of the given application.
   */
  void inject(App instance);
}
