package app.di;

import j6.Moshi;

import w6.Preconditions;

import x6.a_2;

/**
 * Static bridge to provideMoshi that rejects a null Moshi instance.
 */
public abstract class MoshiProvider implements a_2 {

  public static Moshi provide(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMoshi());
  }
}
