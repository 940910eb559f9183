package injection;

import app.di2.AppInjector;

import com.fenletor.gyazo.App;

public final class Injector {
  public static void inject(App app) {
    ((AppInjector) app.generatedComponent()).inject(app);
  }
}
