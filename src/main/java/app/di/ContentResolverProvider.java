package app.di;

import android.content.ContentResolver;
import android.content.Context;

import w6.Preconditions;

import x6.a_2;

/**
 * Static bridge to provideContentResolver that rejects a null resolver.
 */
public abstract class ContentResolverProvider implements a_2 {

  public static ContentResolver provide(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentResolver(context));
  }
}
