package app.di;

import api.GyazoApiService;

import retrofit2.Retrofit;

import w6.Preconditions;

import x6.a_2;

/**
 * Calls provideGyazoApiService. The caller must pass the api-host Retrofit.
 */
public abstract class GyazoApiServiceProvider implements a_2 {

  public static GyazoApiService provide(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideGyazoApiService(retrofit));
  }
}
