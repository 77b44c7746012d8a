/*
 * Registers DateTimeTypeConverter for Joda DateTime in Gson. It checks that a time with a +02:00
 * offset parses to the same instant as 07:30 UTC and that a write-then-read round trip keeps the
 * milliseconds.
 */
package de.cyverix.app.common.util

import com.google.gson.GsonBuilder
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class DateTimeTypeConverterTest {

    private class Start(val time: DateTime)

    @Test
    fun jodaTimesRoundTripThroughGson() {
        val gson = GsonBuilder().registerTypeAdapter(DateTime::class.java, DateTimeTypeConverter()).create()
        val start = gson.fromJson("""{"time":"2024-05-12T09:30:00.000+02:00"}""", Start::class.java)
        /**
         * The test compares millis rather than DateTime objects, because Joda's equals also
         * compares the zone.
         */
        assertEquals(DateTime(2024, 5, 12, 7, 30, DateTimeZone.UTC).millis, start.time.millis)
        val again = gson.fromJson(gson.toJson(start), Start::class.java)
        assertEquals(start.time.millis, again.time.millis)
    }
}
