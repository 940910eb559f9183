/*
 * Assembles an ImageSyncer through AppModule.provideSyncRepository from the media source, the
 * local directory repository, the bucket syncer and the upload client, passed on unchanged and in
 * that order. Dagger's checkNotNullFromProvides throws NullPointerException if the module returns
 * null.
 */
package app.di;

import app.gallery.media.MediaSource;

import app.remote.ImageUploadClient;

import app.sync.ImageSyncer;

import app.upload.BucketDirectorySync;
import app.upload.LocalDirectoryRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class SyncRepositoryProvider implements Provider {

  public static ImageSyncer provide(AppModule instance, MediaSource mediaImageRepository,
      LocalDirectoryRepository localDirectoryRepository, BucketDirectorySync bucketSyncer,
      ImageUploadClient uploadClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncRepository(mediaImageRepository, localDirectoryRepository, bucketSyncer, uploadClient));
  }
}
