/*
 * Builds the Picasso instance through AppModule.provideImageLoader, so image downloads run on the
 * supplied OkHttpClient; a null result from the module throws NullPointerException.
 */
package app.di;

import android.content.Context;

import okhttp3.OkHttpClient;

import com.squareup.picasso.Picasso;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ImageLoaderProvider implements Provider {

  public static Picasso provide(AppModule instance, Context context, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoader(context, client));
  }
}
