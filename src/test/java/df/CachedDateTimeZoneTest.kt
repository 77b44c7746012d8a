/*
 * Checks a CachedDateTimeZone against the Berlin zone it wraps. It must give the same answers
 * around a daylight-saving transition and must not mix up two far-apart instants that share a
 * cache table slot. Its equality and hash must follow the wrapped zone.
 */
package df

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test

class CachedDateTimeZoneTest {

    private val berlin = DateTimeZone.forID("Europe/Berlin")

    @Test
    fun answersLikeTheWrappedZoneAcrossATransition() {
        val cached = CachedDateTimeZone(berlin)
        // 01:00 UTC on 31 March 2024 is when Berlin moves from +1 h to +2 h, so the instants 1 h
        // before, 1 ms before, at and 1 h after cover both sides.
        val transition = DateTime(2024, 3, 31, 1, 0, DateTimeZone.UTC).millis
        // before, at and after the spring transition; the first lookup builds the block's chain
        for (instant in listOf(transition - 3_600_000, transition - 1, transition, transition + 3_600_000)) {
            assertEquals(berlin.getOffset(instant), cached.getOffset(instant))
            assertEquals(berlin.getNameKey(instant), cached.getNameKey(instant))
            assertEquals(berlin.getStandardOffset(instant), cached.getStandardOffset(instant))
            assertEquals(berlin.nextTransition(instant), cached.nextTransition(instant))
            assertEquals(berlin.previousTransition(instant), cached.previousTransition(instant))
        }
        // At the transition itself the new offset applies: 7,200,000 ms is 2 h.
        assertEquals(7_200_000, cached.getOffset(transition))
        assertFalse(cached.isFixed)
        assertEquals("Europe/Berlin", cached.id)
    }

    @Test
    fun blocksSharingATableSlotAreRebuiltNotMixedUp() {
        val cached = CachedDateTimeZone(berlin)
        val winter = DateTime(2024, 1, 15, 12, 0, DateTimeZone.UTC).millis
        // 512 blocks of 2^32 ms later lands in the same slot of the default 512-slot table
        val sameSlot = winter + (512L shl 32)
        assertEquals(berlin.getOffset(sameSlot), cached.getOffset(sameSlot))
        assertEquals(berlin.getOffset(winter), cached.getOffset(winter))
        assertEquals(berlin.getNameKey(sameSlot), cached.getNameKey(sameSlot))
    }

    @Test
    fun equalityFollowsTheWrappedZone() {
        assertEquals(CachedDateTimeZone(berlin), CachedDateTimeZone(DateTimeZone.forID("Europe/Berlin")))
        assertEquals(berlin.hashCode(), CachedDateTimeZone(berlin).hashCode())
        assertNotEquals(CachedDateTimeZone(berlin), CachedDateTimeZone(DateTimeZone.forID("Europe/London")))
    }
}
