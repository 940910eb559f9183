package app.di;

import b8.OkHttpClient;

import network.HttpInterceptor;

import w6.Preconditions;

import x6.a_2;

/**
 * Calls provideOkHttpClient, with no protocol restriction, and rejects a null client.
 */
public abstract class OkHttpClientProvider implements a_2 {

  public static OkHttpClient provide(AppModule instance, HttpInterceptor httpInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(httpInterceptor));
  }
}
