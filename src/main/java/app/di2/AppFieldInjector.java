/*
 * Static setters that write the workerFactory and picasso fields straight into an App; injectApp
 * calls both.
 */
package app.di2;

import com.fenletor.gyazo.App;

import com.squareup.picasso.Picasso;

public abstract class AppFieldInjector {
  public static void injectWorkerFactory(App instance, androidx.hilt.work.HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
    }

  public static void injectConfig(App instance, Picasso config) {
    instance.picasso = config;
    }
}
