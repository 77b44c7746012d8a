/*
 * Builds the audio experience dialog: its texts come from the meeting's strings, and its switch
 * starts from the meeting prefs and saves each toggle through the shared view model.
 */
package de.cyverix.app.audioexperience

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import de.cyverix.app.common.MeetingViewModel
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.databinding.FragmentAudioexperienceSettingsBinding

/** The settings of the audio experience: its switch, stored for the meeting and handed to the tracking. */
class AudioExperienceDialogFragment : DialogFragment() {

    /**
     * Shared with the host activity, so the dialog sees the same meeting and prefs.
     */
    private val viewModel: MeetingViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAudioexperienceSettingsBinding.inflate(inflater, container, false)
        binding.pushSettingsTitle.text = viewModel.getI18nString(I18N.Key.AUDIOEXPERIENCE_HEADLINE)
        binding.text.text = viewModel.getI18nString(I18N.Key.AUDIOEXPERIENCE_CONTENT)
        // Without prefs the switch starts off.
        binding.switchAudioExperience.isChecked = viewModel.meetingPrefs?.audioExperience == true
        // Set after isChecked, so the preset value does not trigger a save.
        binding.switchAudioExperience.setOnCheckedChangeListener { _, isChecked -> viewModel.setAudioExperience(isChecked) }
        // The download controls are hidden in every case.
        listOf(binding.downloadBar, binding.downloadButton, binding.downloadProgressText, binding.loadingIndicator).forEach { it.visibility = View.GONE }
        binding.closeButton.text = viewModel.getI18nString(I18N.Key.AUDIOEXPERIENCE_CLOSE)
        binding.closeButton.setOnClickListener { dismiss() }
        return binding.root
    }
}
