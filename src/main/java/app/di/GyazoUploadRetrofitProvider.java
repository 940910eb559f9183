package app.di;

import b8.OkHttpClient;

import j6.Moshi;

import retrofit2.Retrofit;

import w6.Preconditions;

import x6.a_2;

/**
 * Builds the upload-host Retrofit via provideGyazoUploadRetrofit and rejects a null result.
 */
public abstract class GyazoUploadRetrofitProvider implements a_2 {

  public static Retrofit provide(AppModule instance, OkHttpClient oktHttpClient, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(instance.provideGyazoUploadRetrofit(oktHttpClient, moshi));
  }
}
