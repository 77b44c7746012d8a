/*
 * Shows the meeting's further modules as a scrollable list. The view is inflated in onCreateView;
 * onViewCreated then sets the translated toolbar title, fills the list through addModuleRows with
 * the activity's modulesMore, and marks this screen in the menu. The binding exists only between
 * onCreateView and onDestroyView.
 */
package de.cyverix.app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.databinding.FragmentMoreBinding

/** The list of the meeting's further modules. */
class MoreFragment : MeetingBaseFragment() {

    private var _binding: FragmentMoreBinding? = null
    /**
     * Throws when read outside the view's lifetime, so it may only be used between onCreateView
     * and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Fixes this screen's module name to the same key that checkMenu marks in onViewCreated.
        moduleName = "_more"
        _binding = FragmentMoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarTitle.text = viewModel.getI18nString(meetingActivity.meetingConfig?.global?.screenMore?.captionTile)
        meetingActivity.addModuleRows(binding.itemList, meetingActivity.modulesMore)
        meetingActivity.checkMenu("_more")
    }

    override fun resetScreenView() {
        // Scrolls back to the top, keeping the list itself as it is.
        binding.itemListScrollView.smoothScrollTo(0, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy go, since the fragment can outlive its
        // view.
        _binding = null
    }
}
