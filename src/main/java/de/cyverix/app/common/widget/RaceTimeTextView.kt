package de.cyverix.app.common.widget

import android.content.Context
import android.util.AttributeSet
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.AppUtils
import org.joda.time.DateTime

/**
 * A text view in the app font that shows a race time: counting down to a moment, or the race
 * time of a participant (the net finish time once there is one), updated every second.
 */
class RaceTimeTextView : MikaTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var ticker: Runnable? = null

    private fun tick(value: () -> String) {
        // Only one ticker runs at a time; starting another stops the previous one first.
        stopRaceTimeUpdates()
        // Runs once at once, then re-posts itself every second until stopRaceTimeUpdates.
        ticker = object : Runnable {
            override fun run() {
                text = value()
                postDelayed(this, 1000)
            }
        }.also { it.run() }
    }

    /** The time left until [target], down to 0:00. */
    fun startCountdown(target: DateTime) = tick {
        // Whole seconds, rounded down and never negative: 90500 ms left shows 90 seconds.
        AppUtils.convertSecondsToTimeString(((target.millis - DateTime.now().millis) / 1000).coerceAtLeast(0))
    }

    /** The race time of the participant from the split results, "-" before the start. */
    fun startRaceTimeUpdates(participantId: String) = tick {
        val result = (context.applicationContext as MikaApplication).splitResultsMap.value[participantId]
        // A net finish time wins over the running time counted from the start.
        result?.finishTimeNet ?: result?.startDateTime?.let { AppUtils.convertSecondsToTimeString(AppUtils.calcCurrentRaceTimeInSeconds(it)) } ?: "-"
    }

    fun stopRaceTimeUpdates() {
        ticker?.let { removeCallbacks(it) }
        ticker = null
    }
}
