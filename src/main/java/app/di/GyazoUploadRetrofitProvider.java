/*
 * Builds the upload Retrofit, whose base URL comes from the upload.base.url system property, via
 * AppModule.provideGyazoUploadRetrofit, and throws NullPointerException if the module returns
 * null.
 */
package app.di;

import okhttp3.OkHttpClient;

import com.squareup.moshi.Moshi;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class GyazoUploadRetrofitProvider implements Provider {

  public static Retrofit provide(AppModule instance, OkHttpClient oktHttpClient, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(instance.provideGyazoUploadRetrofit(oktHttpClient, moshi));
  }
}
