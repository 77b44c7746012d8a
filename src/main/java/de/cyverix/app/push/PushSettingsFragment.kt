/*
 * Lists a push switch for each news module that offers push, plus one switch for all of them, for
 * the meeting the view model holds. Every change calls the view model first. It then rebuilds all
 * rows from the module list and the meeting's stored preferences, so the all-switch follows the
 * single ones.
 */
package de.cyverix.app.push

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.databinding.FragmentPushSettingsBinding
import de.cyverix.app.databinding.ListItemSettingsSwitchBinding

/** The push messages of the current meeting, opened from the settings: a switch per news module and one for all. */
class PushSettingsFragment : MeetingBaseFragment() {

    private var _binding: FragmentPushSettingsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set before inflation, so it is already in place when onViewCreated runs.
        moduleName = "_pushsettings"
        _binding = FragmentPushSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pushSettingsTitle.text = viewModel.getI18nString(I18N.Key.SETTINGS_PUSH_TITLE)
        binding.pushSettingsSubtitle.text = viewModel.meeting?.name
        binding.confirmButton.text = viewModel.getI18nString(I18N.Key.SETTINGS_PUSH_DONE)
        binding.confirmButton.setOnClickListener { meetingActivity.navController.navigateUp() }
        showModules()
        meetingActivity.checkMenu("_settings")
    }

    private fun addSwitch(title: String, checked: Boolean, onChange: (Boolean) -> Unit) {
        // Each row is attached to the list at once, so rows appear in the order addSwitch is
        // called.
        val row = ListItemSettingsSwitchBinding.inflate(layoutInflater, binding.pushCategoryList, true)
        row.listItemTitle.text = title
        row.listItemSubtitle.visibility = View.GONE
        row.listItemSwitch.isChecked = checked
        row.listItemSwitch.setOnCheckedChangeListener { _, on ->
            onChange(on)
            showModules()
        }
    }

    /** The switches as the meeting's preferences stand; shown again after each change. */
    private fun showModules() {
        // Removing every row first keeps a rebuild from adding a second copy of each switch.
        binding.pushCategoryList.removeAllViews()
        val modules = viewModel.allNewsModulesWithPush.orEmpty()
        val pushes = viewModel.meetingPrefs?.newsPushes.orEmpty()
        // Checked only when there is at least one module and each one has push on. With modules A
        // and B and only A on, it stays off; with no modules, it stays off too.
        addSwitch(viewModel.getI18nString(I18N.Key.SETTINGS_PUSH_ALL), modules.isNotEmpty() && modules.keys.all { pushes[it] == true }) { on ->
            if (on) {
                viewModel.subscribeAllNewsPushes()
            } else {
                modules.keys.forEach { viewModel.unsubscribeNewsPush(it) }
                // stores "off" for every module even when push is off and nothing was subscribed
                viewModel.disableAllNewsPushes()
            }
        }
        modules.forEach { (name, module) ->
            addSwitch(viewModel.getI18nString(module.captionTile ?: name), pushes[name] == true) { on ->
                if (on) viewModel.subscribeNewsPush(name) else viewModel.unsubscribeNewsPush(name)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
