package app.di;

import android.content.ContentResolver;

import gallery.MediaSource;

import w6.Preconditions;

import x6.a_2;

/**
 * Calls provideMediaStoreDataSource with the given resolver and rejects a null source.
 */
public abstract class MediaStoreDataSourceProvider implements a_2 {

  public static MediaSource provide(AppModule instance, ContentResolver contentResolver) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaStoreDataSource(contentResolver));
  }
}
