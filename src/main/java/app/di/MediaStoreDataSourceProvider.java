/*
 * Builds a MediaStoreDataSource over the given ContentResolver through
 * AppModule.provideMediaStoreDataSource and returns it as MediaSource; a null result raises
 * NullPointerException.
 */
package app.di;

import android.content.ContentResolver;

import app.gallery.media.MediaSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class MediaStoreDataSourceProvider implements Provider {

  public static MediaSource provide(AppModule instance, ContentResolver contentResolver) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaStoreDataSource(contentResolver));
  }
}
