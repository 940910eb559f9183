/*
 * Builds the API Retrofit through AppModule.provideGyazoRetrofit from the given client and Moshi;
 * Dagger's checkNotNullFromProvides turns a null result into NullPointerException.
 */
package app.di;

import okhttp3.OkHttpClient;

import com.squareup.moshi.Moshi;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class GyazoRetrofitProvider implements Provider {

  public static Retrofit provide(AppModule instance, OkHttpClient oktHttpClient, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(instance.provideGyazoRetrofit(oktHttpClient, moshi));
  }
}
