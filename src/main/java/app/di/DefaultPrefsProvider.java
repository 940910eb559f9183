package app.di;

import com.fenletor.gyazo.application.pref.DefaultPrefs;

import w6.Preconditions;

import x6.a_2;

/**
 * Static bridge to provideDefaultPrefs that rejects a null instance.
 */
public abstract class DefaultPrefsProvider implements a_2 {

  public static DefaultPrefs provide(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultPrefs());
  }
}
