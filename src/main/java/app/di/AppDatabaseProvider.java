/*
 * Static helper that builds the database through AppModule.provideAppDatabase and rejects a null
 * result with Dagger's checkNotNullFromProvides, which throws NullPointerException.
 */
package app.di;

import android.content.Context;

import com.fenletor.gyazo.infrastructure.db.AppDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class AppDatabaseProvider implements Provider {

  public static AppDatabase provide(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(context));
  }
}
