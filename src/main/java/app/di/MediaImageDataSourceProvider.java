/*
 * Obtains a MediaStoreImageSource, typed as BucketRepository, from
 * AppModule.provideMediaImageDataSource using the context and content resolver; Dagger's
 * checkNotNullFromProvides throws NullPointerException when the module returns null.
 */
package app.di;

import android.content.ContentResolver;
import android.content.Context;

import app.gallery.model.BucketRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class MediaImageDataSourceProvider implements Provider {

  public static BucketRepository provide(AppModule instance, Context context,
      ContentResolver contentResolver) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaImageDataSource(context, contentResolver));
  }
}
