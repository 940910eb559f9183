/*
 * Builds the default OkHttpClient, with the interceptor and 30-second connect and read timeouts,
 * via AppModule.provideOkHttpClient, and throws NullPointerException on null.
 */
package app.di;

import okhttp3.OkHttpClient;

import app.remote.RequestInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class OkHttpClientProvider implements Provider {

  public static OkHttpClient provide(AppModule instance, RequestInterceptor httpInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(httpInterceptor));
  }
}
