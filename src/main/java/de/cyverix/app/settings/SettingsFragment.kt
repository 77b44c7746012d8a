package de.cyverix.app.settings

import de.cyverix.app.map.fragments.PoiMenuClickListener
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import de.cyverix.app.R
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.widget.MikaEditText
import de.cyverix.app.databinding.FragmentSettingsBinding
import de.cyverix.app.databinding.LayoutSettingsSegmentBinding
import de.cyverix.app.databinding.ListItemPushMeetingsBinding
import de.cyverix.app.databinding.ListItemRadioButtonBinding
import de.cyverix.app.databinding.ListItemSettingsSwitchBinding

/**
 * The app's settings: the analytics opt-out, the push messages per meeting, the user's role profile
 * in the meeting and the units of distances and speeds.
 */
class SettingsFragment : MeetingBaseFragment() {

    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        moduleName = "_settings"
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarTitle.text = viewModel.getI18nString(meetingActivity.globalConfig?.screenSettings?.captionTile)
        val version = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
        binding.appVersion.text = "${viewModel.getI18nString(I18N.Key.SETTINGS_APP_VERSION)} $version"
        showAnalytics()
        showPushMeetings()
        showRoleProfiles()
        showUnits()
        meetingActivity.checkMenu("_settings")
    }

    private fun LayoutSettingsSegmentBinding.show(title: I18N.Key, subtitle: I18N.Key) {
        segmentTitle.text = viewModel.getI18nString(title)
        segmentSubtitle.text = viewModel.getI18nString(subtitle)
        optionList.removeAllViews()
    }

    private fun LayoutSettingsSegmentBinding.addRadioRow(title: String, subtitle: String?, checked: Boolean): ListItemRadioButtonBinding {
        val row = ListItemRadioButtonBinding.inflate(layoutInflater, optionList, true)
        row.radioButtonTitle.text = title
        row.radioButtonSubtitle.text = subtitle
        row.radioButtonSubtitle.visibility = if (subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
        row.radioButton.isChecked = checked
        return row
    }

    private fun showAnalytics() = binding.analyticsLayout.run {
        show(I18N.Key.SETTINGS_ANALYTICS_TITLE, I18N.Key.SETTINGS_ANALYTICS_SUBTITLE)
        val row = ListItemSettingsSwitchBinding.inflate(layoutInflater, optionList, true)
        row.listItemTitle.text = viewModel.getI18nString(I18N.Key.SETTINGS_ANALYTICS_SWITCH)
        row.listItemSubtitle.visibility = View.GONE
        row.listItemSwitch.isChecked = SharedPrefsManager.isAnalyticsEnabled(requireContext())
        row.listItemSwitch.setOnCheckedChangeListener { _, enabled ->
            SharedPrefsManager.set(requireContext(), SharedPrefsManager.Key.ANALYTICS_ENABLED, enabled)
        }
    }

    /**
     * The meetings this device gets push messages of, the current one first, each with the number of
     * message types on; the current meeting's row opens its push settings.
     */
    private fun showPushMeetings() = binding.pushNotificationLayout.run {
        root.visibility = if (meetingActivity.globalConfig?.pushEnabled == true) View.VISIBLE else View.GONE
        show(I18N.Key.SETTINGS_PUSH_TITLE, I18N.Key.SETTINGS_PUSH_SUBTITLE)
        val current = viewModel.meetingId
        val others = (viewModel.allMeetingIds + viewModel.allMeetingIdsWithFavoritePush).filter { it != current }.sorted()
        (listOfNotNull(current) + others).forEach { meetingId ->
            val row = ListItemPushMeetingsBinding.inflate(layoutInflater, optionList, true)
            row.pushMeetingsEventTitle.text = meetingActivity.mikaApplication.getMeeting(meetingId)?.name ?: meetingId
            val prefs = meetingActivity.meetingPrefsRepository.getPrefs(meetingId)
            val count = (prefs.newsPushes?.count { it.value == true } ?: 0) + (if (prefs.favoritesPush == true) 1 else 0)
            row.pushMeetingsCounter.text = count.toString()
            if (meetingId == current) {
                val open = View.OnClickListener { meetingActivity.navController.navigate(R.id.pushSettingsFragment) }
                row.root.setOnClickListener(open)
                row.pushMeetingsArrow.setOnClickListener(open)
            } else {
                row.pushMeetingsArrow.visibility = View.GONE
            }
        }
    }

    /**
     * The meeting's role profiles, and "Other" with the user's own words when none of them fits;
     * the segment is hidden when the meeting config has no role profiles.
     */
    private fun showRoleProfiles() = binding.roleProfileLayout.run {
        val profiles = meetingActivity.meetingConfig?.global?.roleProfiles.orEmpty()
        root.visibility = if (profiles.isEmpty()) View.GONE else View.VISIBLE
        show(I18N.Key.SETTINGS_ROLE_PROFILE_TITLE, I18N.Key.SETTINGS_ROLE_PROFILE_SUBTITLE)
        val selected = viewModel.roleProfileKey
        val rows = LinkedHashMap<Any, ListItemRadioButtonBinding>()
        profiles.forEach { (key, profile) ->
            val row = addRadioRow(viewModel.getI18nString(profile.captionTile ?: key), null, key == selected)
            rows[key] = row
            row.root.setOnClickListener(SettingsItemClickListener(this@SettingsFragment, key, rows, row))
        }
        val ownWords = selected?.takeIf { it !in profiles }
        val other = addRadioRow(viewModel.getI18nString(I18N.Key.SETTINGS_ROLE_PROFILE_OTHER), ownWords, ownWords != null)
        rows[I18N.Key.SETTINGS_ROLE_PROFILE_OTHER] = other
        other.root.setOnClickListener(PoiMenuClickListener(this@SettingsFragment, I18N.Key.SETTINGS_ROLE_PROFILE_OTHER, rows, other))
    }

    private fun showUnits() = binding.unitsLayout.run {
        show(I18N.Key.SETTINGS_UNITS_TITLE, I18N.Key.SETTINGS_UNITS_SUBTITLE)
        val metric = SharedPrefsManager.areMetricUnitsEnabled(requireContext())
        val rows = LinkedHashMap<I18N.Key, ListItemRadioButtonBinding>()
        listOf(I18N.Key.SETTINGS_UNITS_METRIC, I18N.Key.SETTINGS_UNITS_IMPERIAL).forEach { key ->
            val row = addRadioRow(viewModel.getI18nString(key), null, metric == (key == I18N.Key.SETTINGS_UNITS_METRIC))
            rows[key] = row
            row.root.setOnClickListener(PoiMenuClickListener(this@SettingsFragment, key, rows, row))
        }
    }

    /** Asks for the user's role in their own words, prefilled with the words stored before. */
    private fun editRoleProfile() {
        val profiles = meetingActivity.meetingConfig?.global?.roleProfiles.orEmpty()
        val editText = MikaEditText(requireContext())
        editText.setText(viewModel.roleProfileKey?.takeIf { it !in profiles })
        val listener = SettingsEditDialogClickListener(editText, this)
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(viewModel.getI18nString(I18N.Key.SETTINGS_ROLE_PROFILE_OTHER))
            .setView(editText)
            .setPositiveButton(viewModel.getI18nString(I18N.Key.SETTINGS_ROLE_PROFILE_SAVE), listener)
            .setNegativeButton(viewModel.getI18nString(I18N.Key.SETTINGS_ROLE_PROFILE_CANCEL), listener)
            .show()
    }

    override fun resetScreenView() {
        binding.settingsScrollView.smoothScrollTo(0, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        /** Checks the tapped row of a segment and unchecks the others. */
        private fun check(rows: Map<*, ListItemRadioButtonBinding>, row: ListItemRadioButtonBinding) {
            rows.values.forEach { it.radioButton.isChecked = it === row }
        }

        /** A role profile of the meeting config was tapped: it is stored for the meeting. */
        @JvmStatic
        fun onOptionClick(fragment: SettingsFragment, option: String, rows: Map<*, ListItemRadioButtonBinding>, row: ListItemRadioButtonBinding, view: View) {
            fragment.viewModel.setRoleProfile(option)
            check(rows, row)
        }

        /** An option named by its text key was tapped: metric or imperial units, or a role in own words. */
        @JvmStatic
        fun onKeyOptionClick(fragment: SettingsFragment, key: I18N.Key, rows: Map<*, ListItemRadioButtonBinding>, row: ListItemRadioButtonBinding, view: View) {
            when (key) {
                I18N.Key.SETTINGS_UNITS_METRIC, I18N.Key.SETTINGS_UNITS_IMPERIAL -> {
                    SharedPrefsManager.set(view.context, SharedPrefsManager.Key.METRIC_UNITS, key == I18N.Key.SETTINGS_UNITS_METRIC)
                    check(rows, row)
                }
                // checked once the words are saved
                I18N.Key.SETTINGS_ROLE_PROFILE_OTHER -> fragment.editRoleProfile()
                else -> {}
            }
        }

        /** Save in the role dialog stores the words as the role profile; blank words change nothing. */
        @JvmStatic
        fun onEditDialogClick(editText: EditText, fragment: SettingsFragment, dialog: DialogInterface, which: Int) {
            val words = editText.text.toString().trim()
            if (which == DialogInterface.BUTTON_POSITIVE && words.isNotEmpty()) {
                fragment.viewModel.setRoleProfile(words)
                if (fragment._binding != null) fragment.showRoleProfiles()
            }
            dialog.dismiss()
        }
    }
}
