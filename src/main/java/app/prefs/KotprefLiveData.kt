/*
 * Bridges a Kotpref model to LiveData by listening to its SharedPreferences only while observed.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.chibatching.kotpref.KotprefModel

/** A LiveData of [getter]'s value, read again whenever a preference of this model changes. */
fun <T> KotprefModel.asLiveData(getter: () -> T): LiveData<T> = object : LiveData<T>() {
    // Kept in a field because SharedPreferences holds its listeners weakly; the value is set only
    // on a real change, so observers get no repeats.
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        if (value != getter()) value = getter()
    }

    override fun onActive() {
        // Read again on activation, because changes made while inactive went unheard.
        value = getter()
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
