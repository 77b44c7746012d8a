/*
 * A dialog that counts down before tracking starts. The caller sets timer before the view is
 * created. onCreateView then shows the configured start seconds and starts the timer, and the
 * cancel button calls the timer's abort. showSecondsLeft updates the number shown and does nothing
 * once onDestroyView has cleared the binding.
 */
package de.cyverix.app.tracking.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.MeetingViewModel
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.databinding.FragmentTrackingCountdownBinding
import de.cyverix.app.tracking.TrackingCountdownTimer
import androidx.fragment.app.activityViewModels

/** The countdown before the tracking starts, run by its [timer]; its button cancels the start. */
class CountdownDialogFragment : DialogFragment() {

    /**
     * When this is null, the countdown stays at its first number and the cancel button does
     * nothing.
     */
    var timer: TrackingCountdownTimer? = null
    /**
     * The binding is kept so that showSecondsLeft can reach the view. It is null before
     * onCreateView and after onDestroyView.
     */
    private var binding: FragmentTrackingCountdownBinding? = null
    private val viewModel: MeetingViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTrackingCountdownBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.countdownText.text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_COUNTDOWN_BEFORE)
        binding.countdownCancelButton.text = viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_ABORT_START)
        binding.countdownCancelButton.setOnClickListener { timer?.abort() }
        val module = (requireActivity().application as MikaApplication).meetingConfig?.trackingModule
        // Without a countdown in the tracking module's config, this starts at 0.
        showSecondsLeft(module?.content?.myRaceFeedback?.countdown?.startSeconds ?: 0)
        // The timer is started only after the first number is on screen.
        timer?.start()
        return binding.root
    }

    fun showSecondsLeft(seconds: Int) {
        // With a null binding, the ?. chain turns a tick that arrives after the view is gone into
        // a no-op.
        binding?.countdownDuration?.text = seconds.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance() = CountdownDialogFragment()
    }
}
