/*
 * Checks ImmutablePair and ImmutableTriple: ordering by components in turn with a null left sorted
 * first, the pair's equality and hash as a Map.Entry, its refusal of setValue, and the text forms
 * "(a,1)" and "(a,b,c)".
 */
package util.pairs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import registry.Registry
import java.util.AbstractMap.SimpleEntry

class PairsTest {

    /**
     * A data class, so two Keys with the same name are equal and hash alike, which the
     * pair-to-entry comparisons rely on.
     */
    private data class Key(val name: String) : Registry.Entry, Comparable<Key> {
        override fun compareTo(other: Key) = name.compareTo(other.name)
        override fun toString() = name
    }

    private fun pair(left: String?, right: Any?) = ImmutablePair<Key, Any>(left?.let { Key(it) }, right)

    @Test
    fun pairComparesLeftThenRightWithNullsFirst() {
        assertTrue(pair("a", 9) < pair("b", 1))
        assertTrue(pair("a", 1) < pair("a", 2))
        assertEquals(0, pair("a", 1).compareTo(pair("a", 1)))
        assertTrue(pair(null, 1) < pair("a", 1))
        // Comparing with something that is not a pair fails with a cast error rather than giving
        // an order.
        assertThrows(ClassCastException::class.java) { pair("a", 1).compareTo("(a,1)") }
    }

    @Test
    fun pairIsAMapEntry() {
        val entry = SimpleEntry<Any?, Any?>(Key("a"), 1)
        assertEquals(pair("a", 1), entry)
        // A Map.Entry's hash is the key's hash XOR the value's, so the pair must give the same
        // number as SimpleEntry.
        assertEquals(entry.hashCode(), pair("a", 1).hashCode())
        assertNotEquals(pair("a", 1), SimpleEntry<Any?, Any?>(Key("a"), 2))
        assertEquals(pair(null, null), SimpleEntry<Any?, Any?>(null, null))
        assertEquals("(a,1)", pair("a", 1).toString())
        assertThrows(UnsupportedOperationException::class.java) { pair("a", 1).setValue(2) }
    }

    @Test
    fun tripleComparesEqualsAndHashesInOrder() {
        val abc = ImmutableTriple<String, String, String>("a", "b", "c")
        assertTrue(abc < ImmutableTriple<String, String, String>("a", "b", "d"))
        // The later components decide only when the earlier ones are equal: here "b" > "a"
        // outweighs "c" < "z".
        assertTrue(abc > ImmutableTriple<String, String, String>("a", "a", "z"))
        assertEquals(abc, ImmutableTriple<String, String, String>("a", "b", "c"))
        assertNotEquals(abc, ImmutableTriple<String, String, String>("c", "b", "a"))
        assertNotEquals(abc as Any, pair("a", "b") as Any)
        // equal components cancel in the XOR
        assertEquals(ImmutableTriple<String?, String?, String>(null, null, "c").hashCode(),
            ImmutableTriple<String, String, String>("a", "a", "c").hashCode())
        assertEquals("(a,b,c)", abc.toString())
    }
}
