/*
 * Wraps the given AppDatabase in a DirectoryRepository via
 * AppModule.provideLocalDirectoryRepository and exposes it only as LocalDirectoryRepository,
 * rejecting a null result with NullPointerException.
 */
package app.di;

import com.fenletor.gyazo.infrastructure.db.AppDatabase;

import app.upload.LocalDirectoryRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class LocalDirectoryRepositoryProvider implements Provider {

  public static LocalDirectoryRepository provide(AppModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalDirectoryRepository(appDatabase));
  }
}
