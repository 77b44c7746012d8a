package de.cyverix.app.common

import coil.ImageLoader
import coil.imageLoader
import com.google.gson.Gson
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.network.ResultsApi
import okhttp3.ResponseBody
import retrofit2.Response
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.appbar.MaterialToolbar

/** A screen of the meeting activity, showing one module. */
abstract class MeetingBaseFragment : Fragment() {

    /**
     * Scoped to the activity, so every screen of the meeting shares this one view model and sees
     * what another screen sets.
     */
    val viewModel: MeetingViewModel by activityViewModels()

    /** The module shown; the argument of the screen, unless the screen sets its own. */
    var moduleName: String? = null
        get() = field ?: arguments?.getString(MeetingActivity.INTENT_KEY_MODULE_NAME)

    /**
     * Each subclass logs under its own class name.
     */
    val logTag: String
        get() = javaClass.simpleName

    /**
     * Throws when the screen is not attached, or is attached to an activity other than
     * MeetingActivity.
     */
    val meetingActivity: MeetingActivity
        get() = requireActivity() as MeetingActivity

    val baseActivity: MeetingActivity
        get() = meetingActivity

    val apiClient: ResultsApi
        get() = meetingActivity.mikaApplication.apiClient

    val gson: Gson
        get() = MikaApplication.gson

    /**
     * Needs an attached screen, since requireContext throws otherwise.
     */
    val imageLoader: ImageLoader
        get() = requireContext().imageLoader

    /** True for a successful answer with a body. */
    fun validResponse(response: Response<ResponseBody>?): Boolean = response?.isSuccessful == true && response.body() != null

    /** Called when the screen's tab is selected again: back to the screen's start. */
    open fun resetScreenView() {}

    /** Colours the toolbar and the status bar; with [ToolbarConfig.clearAction] an up arrow leaves the screen. */
    fun initToolbar(toolbar: MaterialToolbar, config: ToolbarConfig) {
        toolbar.setBackgroundColor(config.backgroundColor)
        toolbar.setTitleTextColor(config.textColor)
        meetingActivity.setAppBarColors(config.backgroundColor, config.lightStatusBar)
        // The arrow takes the text colour so it matches the title; without clearAction there is no
        // icon to tap.
        toolbar.navigationIcon = if (config.clearAction) ContextCompat.getDrawable(requireContext(), androidx.appcompat.R.drawable.abc_ic_ab_back_material)?.apply { setTint(config.textColor) } else null
        // Set in both cases; with no navigation icon there is nothing that can fire it.
        toolbar.setNavigationOnClickListener { meetingActivity.onSupportNavigateUp() }
    }
}
