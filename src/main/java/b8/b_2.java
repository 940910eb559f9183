/*
 * Single-method callback that maps a Route and a Response to a Request. The shared constant a
 * returns null for every call.
 */
package b8;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public interface b_2 {
    b_2 a = new b_2() {
        @Override
        public Request a(Route request, Response handler) {
            return null;
        }
    };

    public Request a(Route request, Response handler);
}
