/*
 * Kotlin map helpers that build and copy maps, reusing the shared empty map and singleton maps for
 * sizes zero and one. The file-level suppression lets them call the standard library's internal
 * helpers toSingletonMap, getOrImplicitDefault and mapCapacity.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.maps

// Returns a shared empty map or a singleton map for small sizes.
fun <K, V> Map<K, V>.optimizeReadOnly(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        1 -> toSingletonMap()
        else -> this
    }
}

fun <K, V> Map<K, V>.getOrImplicit(key: K): V {
    return getOrImplicitDefault(key)
}

fun <K, V> emptyMap(): Map<K, V> {
    val emptyMap = kotlin.collections.emptyMap<K, V>()
    return emptyMap
}

fun <K, V> MutableMap<K, V>.putAllPairs(pairs: Iterable<Pair<K, V>>) {
    // Later pairs overwrite earlier ones that have the same key.
    pairs
        .forEach { (key, value) ->
            this[key] = value
        }
}

fun <K, V, M : MutableMap<K, V>> Iterable<Pair<K, V>>.toMapTo(destination: M): M {
    destination.putAllPairs(this)
    return destination
}

fun <K, V> Iterable<Pair<K, V>>.toMap(): Map<K, V> =
    if (this is Collection) when (size) {
        0 -> emptyMap()
        1 -> mapOf(if (this is List) get(0) else iterator().next())
        else ->
            toMapTo(
                LinkedHashMap(mapCapacity(size)),
            )
    } else
        toMapTo(
            LinkedHashMap(),
        ).optimizeReadOnly()

fun <K, V> Map<K, V>.copyOptimized(): Map<K, V> =
    when (size) {
        0 -> emptyMap()
        1 -> toSingletonMap()
        else -> copyToLinked()
    }

fun <K, V> Map<K, V>.copyToLinked(): Map<K, V> {
    return LinkedHashMap(this)
}
