/*
 * Returns the main view model's class name from MainViewModelName, passed through Dagger's
 * provides-method null check, which throws if the value is null.
 */
package app.main;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class MainViewModelFactory implements Provider {
   public static String createViewModel() {
      return (String) Preconditions.checkNotNullFromProvides(MainViewModelName.getViewModelClassName());
   }
}
