package app.di;

import com.fenletor.gyazo.application.pref.SettingsPrefs;

import w6.Preconditions;

import x6.a_2;

/**
 * Static bridge to provideSettingsPrefs that rejects a null instance.
 */
public abstract class SettingsPrefsProvider implements a_2 {

  public static SettingsPrefs provide(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsPrefs());
  }
}
