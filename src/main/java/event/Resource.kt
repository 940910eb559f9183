/*
 * Pairs a value with a handled flag that getContentIfNotHandled reads and sets.
 */
package event

/** A value that is handed out once, for LiveData events that must not repeat. */
open class Resource<out T>(private val content: T) {
    private var handled = false

    /**
     * A second observer, or the same one after recreation, gets null; null content looks the same
     * as already handled.
     */
    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
