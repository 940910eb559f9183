/*
 * Another empty EventObserver subclass that forwards each value to its function.
 */
package observers

import livedata.EventHelper

object LiveDataObservers {
    class FunctionObserver<T>(onChanged: (T) -> Unit) : EventHelper.EventObserver<T>(onChanged)
}
