package app.di;

import com.fenletor.gyazo.infrastructure.db.AppDatabase;

import upload.LocalDirectoryRepository;

import w6.Preconditions;

import x6.a_2;

/**
 * Calls provideLocalDirectoryRepository with the shared AppDatabase and rejects a null result.
 */
public abstract class LocalDirectoryRepositoryProvider implements a_2 {

  public static LocalDirectoryRepository provide(AppModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalDirectoryRepository(appDatabase));
  }
}
