package app.di2;

import com.fenletor.gyazo.App;

import l6.t_2;

public abstract class AppFieldInjector {
  /**
   * These are plain field writes with no checks, so a null argument is stored as null.
   */
  public static void injectWorkerFactory(App instance, l0.a_2 workerFactory) {
    instance.workerFactory = workerFactory;
    }

  public static void injectConfig(App instance, t_2 config) {
    instance.config = config;
    }
}
