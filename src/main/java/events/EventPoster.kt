/*
 * Wraps content in a new Event and sets it synchronously, so callers must be on the main thread.
 */
package events

import androidx.lifecycle.MutableLiveData
import event.Event

object EventPoster {
    @JvmStatic
    fun <T> post(liveData: MutableLiveData<Event<T>>, content: T) {
        liveData.value = Event(content)
    }
}
