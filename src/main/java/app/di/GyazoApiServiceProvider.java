/*
 * Creates the ApiService proxy from whatever Retrofit is passed in, via
 * AppModule.provideGyazoApiService, with a null check that throws NullPointerException.
 */
package app.di;

import app.api.ApiService;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class GyazoApiServiceProvider implements Provider {

  public static ApiService provide(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideGyazoApiService(retrofit));
  }
}
