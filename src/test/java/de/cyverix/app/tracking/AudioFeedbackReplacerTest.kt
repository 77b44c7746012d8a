/*
 * Checks AudioFeedbackReplacer on a parsed SplitResultData: field placeholders are filled in as
 * text, while the times are added as TtsSpans of hours, minutes and seconds. The clock is fixed
 * through Joda's DateTimeUtils, so the race time can be derived, and @After restores the system
 * clock.
 */
package de.cyverix.app.tracking

import android.text.style.TtsSpan
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.tracking.util.AudioFeedbackReplacer
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioFeedbackReplacerTest {

    /**
     * The start is 09:00 +01:00. With the clock at 10:02:05 that gives a race time of 1:02:05, and
     * 12000 m per hour gives a pace of 5:00 per km.
     */
    private val result = MikaApplication.gson.fromJson(
        """{"bib": "254", "estimatedKm": 10.37, "estimatedMetersH": 12000.0, "startDateTime": "2026-12-31T09:00:00.000+01:00"}""",
        SplitResultData::class.java
    )

    /**
     * The clock is reset after each test, so a fixed time does not leak into later tests.
     */
    @After
    fun clock() = DateTimeUtils.setCurrentMillisSystem()

    /** Each span's unit and number, in text order. */
    private fun spans(text: CharSequence) = (text as android.text.Spanned).let { spanned ->
        spanned.getSpans(0, text.length, TtsSpan::class.java).sortedBy { spanned.getSpanStart(it) }
            .map { it.args.getString(TtsSpan.ARG_UNIT) + " " + it.args.getString(TtsSpan.ARG_NUMBER) }
    }

    @Test
    fun fieldsAndTheDistanceAreFilledInAndTheTimesGetMeasureSpans() {
        DateTimeUtils.setCurrentMillisFixed(DateTime("2026-12-31T10:02:05.000+01:00").millis)
        val metric = AudioFeedbackReplacer(result, "Bib {bib}: {_distance} km in {_racetime}, pace {_pace}.", true).replaceApiValues()
        // The distance is cut, not rounded: 10.37 km becomes 10.3. The time placeholders stay in
        // the text, and their values are carried only by the spans.
        assertEquals("Bib 254: 10.3 km in {_racetime}, pace {_pace}.", metric.toString())
        assertEquals(listOf("hour 1", "minute 2", "second 5", "minute 5", "second 0"), spans(metric))

        val imperial = AudioFeedbackReplacer(result, "{_distance} miles", false).replaceApiValues()
        // 10.37 km is about 6.44 miles, which is written as 6.4.
        assertEquals("6.4 miles", imperial.toString())
    }

    @Test
    fun aDurationWithoutSpansIsSpokenAsItsValueAlone() {
        val finished = MikaApplication.gson.fromJson("""{"finishTimeNet": "03:44:20"}""", SplitResultData::class.java)
        val text = AudioFeedbackReplacer(finished, "Finish {finishTimeNet|duration}.", true).replaceApiValues()
        // The |duration suffix leaves the value as it came in, with no spans added.
        assertEquals("Finish 03:44:20.", text.toString())
    }

    @Test
    fun aMissingPredictionKeepsTheSpansOfTheTimesBeforeIt() {
        DateTimeUtils.setCurrentMillisFixed(DateTime("2026-12-31T10:02:05.000+01:00").millis)
        val text = AudioFeedbackReplacer(result, "Race time {_racetime}, pace {_pace}, finish {_estimatedFinishTime}.", true).replaceApiValues()
        // The missing prediction is replaced by nothing, and the spans of the race time and pace
        // before it are kept.
        assertEquals("Race time {_racetime}, pace {_pace}, finish .", text.toString())
        assertEquals(listOf("hour 1", "minute 2", "second 5", "minute 5", "second 0"), spans(text))
    }
}
