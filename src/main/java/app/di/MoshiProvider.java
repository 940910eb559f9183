/*
 * Returns a new Moshi with the OffsetDateTime adapter from AppModule.provideMoshi, null-checked by
 * Dagger.
 */
package app.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class MoshiProvider implements Provider {

  public static Moshi provide(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMoshi());
  }
}
