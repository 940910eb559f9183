package app.di;

import android.content.Context;

import b8.OkHttpClient;

import l6.Picasso;

import w6.Preconditions;

import x6.a_2;

/**
 * Calls provideImageLoader with the context and HTTP client, and rejects a null result.
 */
public abstract class ImageLoaderProvider implements a_2 {

  public static Picasso provide(AppModule instance, Context context, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoader(context, client));
  }
}
