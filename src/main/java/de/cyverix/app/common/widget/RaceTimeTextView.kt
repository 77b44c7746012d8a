package de.cyverix.app.common.widget

import android.content.Context
import android.util.AttributeSet
import de.cyverix.app.MikaApplication
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * A text view in the app font that shows a race time.
 */
class RaceTimeTextView : MikaTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var raceTimeJob: Job? = null

    /** Shows the participant's race time at the last split passed, following each new result. */
    fun startRaceTimeUpdates(participantId: String) {
        stopRaceTimeUpdates()
        val app = context.applicationContext as MikaApplication
        raceTimeJob = MainScope().launch {
            app.splitResultsMap.collect { text = it[participantId]?.lastTimedSplit?.time ?: "–" }
        }
    }

    fun stopRaceTimeUpdates() {
        raceTimeJob?.cancel()
        raceTimeJob = null
    }

    override fun onDetachedFromWindow() {
        stopRaceTimeUpdates()
        super.onDetachedFromWindow()
    }
}
