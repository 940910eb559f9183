/*
 * Returns the context's ContentResolver via AppModule.provideContentResolver, throwing
 * NullPointerException through Dagger's checkNotNullFromProvides if the module yields null.
 */
package app.di;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ContentResolverProvider implements Provider {

  public static ContentResolver provide(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentResolver(context));
  }
}
