package app.di;

import b8.OkHttpClient;

import j6.Moshi;

import retrofit2.Retrofit;

import w6.Preconditions;

import x6.a_2;

/**
 * Builds the api-host Retrofit via provideGyazoRetrofit and rejects a null result.
 */
public abstract class GyazoRetrofitProvider implements a_2 {

  public static Retrofit provide(AppModule instance, OkHttpClient oktHttpClient, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(instance.provideGyazoRetrofit(oktHttpClient, moshi));
  }
}
