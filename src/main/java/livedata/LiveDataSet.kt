/*
 * Extension that sets the value synchronously, so it must be called on the main thread.
 */
package livedata

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.set(value: T) {
    this.value = value
}
