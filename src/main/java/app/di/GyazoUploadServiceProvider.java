package app.di;

import api.GyazoUploadService;

import retrofit2.Retrofit;

import w6.Preconditions;

import x6.a_2;

/**
 * Calls provideGyazoUploadService. The caller must pass the upload-host Retrofit.
 */
public abstract class GyazoUploadServiceProvider implements a_2 {

  public static GyazoUploadService provide(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideGyazoUploadService(retrofit));
  }
}
