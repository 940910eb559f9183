package app.di;

import gallery.MediaSource;

import network.ImageUploadClient;

import app.sync2.ImageSyncer;

import app.upload.BucketDirectorySync;
import upload.LocalDirectoryRepository;

import w6.Preconditions;

import x6.a_2;

public abstract class SyncRepositoryProvider implements a_2 {

  /**
   * Forwards all four dependencies unchanged and in the same order to provideSyncRepository. The
   * result is null-checked.
   */
  public static ImageSyncer provide(AppModule instance, MediaSource mediaImageRepository,
      LocalDirectoryRepository localDirectoryRepository, BucketDirectorySync bucketSyncer,
      ImageUploadClient uploadClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncRepository(mediaImageRepository, localDirectoryRepository, bucketSyncer, uploadClient));
  }
}
