/*
 * Builds the HTTP/1.1-only OkHttpClient with the request interceptor via
 * AppModule.provideOkHttpClientHttp1; a null module result throws NullPointerException.
 */
package app.di;

import okhttp3.OkHttpClient;

import app.remote.RequestInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class OkHttpClientHttp1Provider implements Provider {

  public static OkHttpClient provide(AppModule instance, RequestInterceptor httpInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientHttp1(httpInterceptor));
  }
}
