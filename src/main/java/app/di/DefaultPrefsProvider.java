/*
 * Delegates to AppModule.provideDefaultPrefs, so each call yields a new DefaultPrefs; a null
 * result throws NullPointerException.
 */
package app.di;

import com.fenletor.gyazo.application.pref.DefaultPrefs;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class DefaultPrefsProvider implements Provider {

  public static DefaultPrefs provide(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultPrefs());
  }
}
