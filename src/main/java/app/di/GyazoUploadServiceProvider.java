/*
 * Creates the UploadService proxy via AppModule.provideGyazoUploadService; its endpoints resolve
 * against the base URL of whichever Retrofit is supplied.
 */
package app.di;

import app.api.UploadService;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class GyazoUploadServiceProvider implements Provider {

  public static UploadService provide(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideGyazoUploadService(retrofit));
  }
}
