package app.di;

import b8.OkHttpClient;

import network.HttpInterceptor;

import w6.Preconditions;

import x6.a_2;

/**
 * Calls provideOkHttpClientHttp1, the HTTP/1.1-only variant, and rejects a null client.
 */
public abstract class OkHttpClientHttp1Provider implements a_2 {

  public static OkHttpClient provide(AppModule instance, HttpInterceptor httpInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientHttp1(httpInterceptor));
  }
}
