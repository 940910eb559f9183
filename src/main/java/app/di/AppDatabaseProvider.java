package app.di;

import android.content.Context;

import com.fenletor.gyazo.infrastructure.db.AppDatabase;

import w6.Preconditions;

import x6.a_2;

/**
 * Static bridge that calls provideAppDatabase and rejects a null result.
 */
public abstract class AppDatabaseProvider implements a_2 {

  public static AppDatabase provide(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(context));
  }
}
