/*
 * Posts events from any thread and adapts a Kotlin function to a LiveData Observer.
 */
package livedata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import event.Event

object EventHelper {
    @JvmStatic
    fun <T> postEvent(liveData: MutableLiveData<Event<T>>, content: T) {
        // postValue delivers later on the main thread; several posts made before then collapse
        // into the last one.
        liveData.postValue(Event(content))
    }

    open class EventObserver<T>(private val onChanged: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            onChanged.invoke(value)
        }
    }
}
