/*
 * Checks pair-to-map conversion: empty input gives the shared empty map, one pair gives a
 * singleton map's class, and [3→c, 1→a, 3→d] gives {3=d, 1=a}, keeping the last value at the key's
 * first position.
 */
package app.maps

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.util.Collections

class MapUtilsTest {
    @Test
    fun pairsBecomeSharedEmptySingletonOrOrderedMap() {
        assertSame(kotlin.collections.emptyMap<Int, String>(), emptyList<Pair<Int, String>>().toMap())
        assertEquals(Collections.singletonMap(1, "a").javaClass, sequenceOf(1 to "a").asIterable().toMap().javaClass)
        val map = listOf(3 to "c", 1 to "a", 3 to "d").toMap()
        assertEquals(listOf(3 to "d", 1 to "a"), map.toList())
        assertEquals("x", mapOf(1 to "a").withDefault { "x" }.getOrImplicit(2))
    }
}
