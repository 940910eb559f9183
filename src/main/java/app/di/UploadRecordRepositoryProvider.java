/*
 * Wraps the AppDatabase in a DatabaseTransactor through AppModule.provideUploadRecordRepository
 * and exposes it as Transaction; a null result throws NullPointerException via Dagger's
 * Preconditions.
 */
package app.di;

import com.fenletor.gyazo.infrastructure.db.AppDatabase;

import app.transaction.Transaction;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class UploadRecordRepositoryProvider implements Provider {

  public static Transaction provide(AppModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideUploadRecordRepository(appDatabase));
  }
}
