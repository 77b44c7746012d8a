package de.cyverix.app.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

/** A screen of the meeting activity, showing one module. */
abstract class MeetingBaseFragment : Fragment() {

    val viewModel: MeetingViewModel by activityViewModels()

    /** The module shown; the argument of the screen, unless the screen sets its own. */
    var moduleName: String? = null
        get() = field ?: arguments?.getString(MeetingActivity.INTENT_KEY_MODULE_NAME)

    val logTag: String
        get() = javaClass.simpleName

    val meetingActivity: MeetingActivity
        get() = requireActivity() as MeetingActivity

    val baseActivity: MeetingActivity
        get() = meetingActivity

    /** Called when the screen's tab is selected again: back to the screen's start. */
    open fun resetScreenView() {}
}
