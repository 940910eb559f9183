package app.di;

import com.fenletor.gyazo.infrastructure.db.AppDatabase;

import transaction.Transaction;

import w6.Preconditions;

import x6.a_2;

/**
 * Calls provideUploadRecordRepository with the shared AppDatabase and rejects a null result.
 */
public abstract class UploadRecordRepositoryProvider implements a_2 {

  public static Transaction provide(AppModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideUploadRecordRepository(appDatabase));
  }
}
