/*
 * Static entry point that asks the given App to inject itself through injectIfNecessary.
 */
package injection;

import com.fenletor.gyazo.App;

public final class Injector {
  public static void inject(App app) {
    app.injectIfNecessary();
  }
}
