package app.di;

import android.content.ContentResolver;
import android.content.Context;

import gallery.BucketRepository;

import w6.Preconditions;

import x6.a_2;

/**
 * Calls provideMediaImageDataSource with the context and resolver, and rejects a null repository.
 */
public abstract class MediaImageDataSourceProvider implements a_2 {

  public static BucketRepository provide(AppModule instance, Context context,
      ContentResolver contentResolver) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaImageDataSource(context, contentResolver));
  }
}
