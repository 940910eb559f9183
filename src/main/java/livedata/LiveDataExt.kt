/*
 * Named subclass of EventObserver that adds nothing: every value goes to the given function.
 */
package livedata

object LiveDataExt {
    class ObserverAdapter<T>(onChanged: (T) -> Unit) : EventHelper.EventObserver<T>(onChanged)
}
