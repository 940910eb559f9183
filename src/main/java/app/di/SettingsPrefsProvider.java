/*
 * Delegates to AppModule.provideSettingsPrefs, so each call yields a new SettingsPrefs; Dagger's
 * null check throws NullPointerException on null.
 */
package app.di;

import com.fenletor.gyazo.application.pref.SettingsPrefs;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class SettingsPrefsProvider implements Provider {

  public static SettingsPrefs provide(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsPrefs());
  }
}
