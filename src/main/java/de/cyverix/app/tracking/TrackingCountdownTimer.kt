package de.cyverix.app.tracking

import android.os.CountDownTimer
import de.cyverix.app.tracking.widget.CountdownDialogFragment
import org.greenrobot.eventbus.EventBus

/**
 * The start countdown of the tracking: shows the seconds left in [dialog]; at zero it closes the
 * dialog and starts the race as a start without countdown does. [abort] stops it all again.
 */
class TrackingCountdownTimer(
    private val dialog: CountdownDialogFragment,
    private val fragment: TrackingFragment,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        // One second more than the countdown runs, so the last second shows 0.
        dialog.showSecondsLeft((millisUntilFinished / 1000 - 1).toInt().coerceAtLeast(0))
    }

    override fun onFinish() {
        dialog.dismissAllowingStateLoss()
        fragment.mService?.setFileMarkerStart()
        fragment.setTrackingMode(true)
        fragment.moveToStartPage()
    }

    /** The countdown's cancel: no start, no more positions. */
    fun abort() {
        cancel()
        dialog.dismissAllowingStateLoss()
        fragment.mService?.removeLocationUpdates()
        fragment.setTrackingMode(false)
        EventBus.getDefault().post("_onManualAbort")
    }
}
