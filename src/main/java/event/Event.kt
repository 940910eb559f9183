package event

/** The one-shot event the view models post (see [Resource]). */
open class Event<out T>(content: T) : Resource<T>(content)
