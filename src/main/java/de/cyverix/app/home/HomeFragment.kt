/*
 * Fills the toolbar, header image, countdown unit labels and home module rows from the meeting
 * config, then, when the meeting has a start date, redraws the countdown every second in a
 * coroutine started in the view's lifecycle scope.
 */
package de.cyverix.app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.databinding.FragmentHomeBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Duration

/** The meeting's start screen: a countdown to the start and the home modules. */
class HomeFragment : MeetingBaseFragment() {

    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        moduleName = "_home"
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screen = meetingActivity.meetingConfig?.global?.screenHome
        binding.toolbarTitle.text = viewModel.getI18nString(screen?.captionTile)
        screen?.getFinalImageUrl("imgHeader")?.let { binding.headerImageView.load(it) }
        binding.unitDays.text = viewModel.getI18nString("mtapp.screenhome.countdown.days", "days")
        binding.unitHours.text = viewModel.getI18nString("mtapp.screenhome.countdown.hours", "hours")
        binding.unitMinutes.text = viewModel.getI18nString("mtapp.screenhome.countdown.minutes", "minutes")
        binding.unitSeconds.text = viewModel.getI18nString("mtapp.screenhome.countdown.seconds", "seconds")
        meetingActivity.addModuleRows(binding.homeContainer, meetingActivity.modulesHome)
        meetingActivity.checkMenu("_home")

        val start = viewModel.meeting?.dateStart
        // Without a start date the countdown stays hidden and no loop is started.
        binding.countdownLayout.visibility = if (start == null) View.GONE else View.VISIBLE
        if (start != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                // The loop runs only while the lifecycle is at least STARTED, is cancelled on stop
                // and starts again on return, so it does not tick in the background.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    while (true) {
                        showCountdown(start)
                        delay(1000)
                    }
                }
            }
        }
    }

    /** Days, hours, minutes and seconds until [start]; zeros once it has begun. */
    private fun showCountdown(start: DateTime) {
        // A start in the past gives zero instead of a negative duration. Each field truncates and
        // wraps: 93784 s left shows 1 day, 2 hours (26 % 24), 3 minutes (1563 % 60) and 4 seconds.
        val left = if (start.isAfterNow) Duration(DateTime.now(), start) else Duration.ZERO
        binding.valueDays.text = left.standardDays.toString()
        binding.valueHours.text = (left.standardHours % 24).toString()
        binding.valueMinutes.text = (left.standardMinutes % 60).toString()
        binding.valueSeconds.text = (left.standardSeconds % 60).toString()
    }

    override fun resetScreenView() {
        binding.homeContainerScroller.smoothScrollTo(0, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on binding throws, and resetScreenView must not be called.
        _binding = null
    }
}
