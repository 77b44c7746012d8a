/*
 * One page of the tracking tutorial, showing the screen at its "position" argument from the view
 * model's tutorialScreenList. onCreateView fills in the header, content, image and the two buttons
 * from that screen and the tracking module's colour. The @JvmStatic onScreenClick and
 * onScreenActionClick hold the forward and action behaviour. Both take the screen, the page
 * fragment and the clicked view. The forward step needs a parent TutorialFragment to move to the
 * next page or to finish the tutorial.
 */
package de.cyverix.app.tracking.tutorial

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import coil.load
import de.cyverix.app.audioexperience.AudioExperienceDialogFragment
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.databinding.FragmentTutorialPageBinding
import de.cyverix.app.favorites.FavoritesMultiClickListener
import de.cyverix.app.favorites.FavoritesTutorialClickListener
import de.cyverix.app.tracking.TutorialFragment
import de.cyverix.app.tracking.dom.MyRaceTutorialScreen

/**
 * A page of the tracking tutorial: the screen at its position in the view model's list. Its
 * forward button goes to the next page, on the last page to the tracking screen; its action
 * button opens the screen's action.
 */
class TutorialPagerFragment : MeetingBaseFragment() {

    /**
     * This is read from the arguments on each access; requireArguments throws if the page was not
     * built with newInstance.
     */
    private val position: Int
        get() = requireArguments().getInt(POSITION)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTutorialPageBinding.inflate(inflater, container, false)
        // A missing list or an out-of-range position gives the bare layout, with no texts and no
        // click listeners.
        val screen = viewModel.tutorialScreenList?.getOrNull(position) ?: return binding.root
        val module = meetingActivity.meetingConfig?.trackingModule
        // The colour is white when the meeting has no tracking module; white is also passed to
        // getColor as its default.
        binding.tutorialTopSection.setBackgroundColor(module?.getColor(22, Color.WHITE) ?: Color.WHITE)
        binding.tutorialHeaderTextView.text = viewModel.getI18nString(screen.header, "")
        binding.tutorialContentTextView.text = viewModel.getI18nString(screen.content, "")
        // The image is loaded only when getImageUrl returns a URL for the screen's img.
        AppUtils.getImageUrl(screen.img)?.let { binding.tutorialImageView.load(it) }
        binding.tutorialDownloadProgressTextView.visibility = View.GONE
        binding.tutorialForwardButton.text = viewModel.getI18nString(screen.buttonText, "")
        binding.tutorialForwardButton.setOnClickListener(FavoritesMultiClickListener(3, screen, this))
        // The action button is hidden when the screen has no action. Its text and listener are
        // still set either way.
        binding.tutorialOptionsButton.visibility = if (screen.action == null) View.GONE else View.VISIBLE
        binding.tutorialOptionsButton.text = viewModel.getI18nString(screen.actionButtonText, "")
        binding.tutorialOptionsButton.setOnClickListener(FavoritesTutorialClickListener(2, this, screen))
        return binding.root
    }

    companion object {
        private const val POSITION = "position"

        fun newInstance(position: Int) = TutorialPagerFragment().apply { arguments = bundleOf(POSITION to position) }

        /** The forward button: the next page; after the last the tutorial is done and tracking opens. */
        @JvmStatic
        fun onScreenClick(screen: MyRaceTutorialScreen, fragment: TutorialPagerFragment, view: View) {
            // This cast throws if the page is hosted by anything other than a TutorialFragment.
            val tutorial = fragment.parentFragment as TutorialFragment
            // Only pages before the last one advance. With 3 screens, positions 0 and 1 go to the
            // next page and position 2 finishes. If the list is null the bound is -1, so every
            // page finishes.
            if (fragment.position < (fragment.viewModel.tutorialScreenList?.size ?: 0) - 1) {
                tutorial.showNextPage()
            } else {
                // The tutorial is turned off in the view model before navigating to the tutorial's
                // module. Navigation pops the back stack and forces a reload, and moduleName!!
                // throws when it is null.
                fragment.viewModel.disableTrackingTutorial()
                fragment.meetingActivity.navigateTo(tutorial.moduleName!!, popBackStack = true, forceReload = true)
            }
        }

        /** The action button: the audio experience settings ("_audioExperience") or a link. */
        @JvmStatic
        fun onScreenActionClick(screen: MyRaceTutorialScreen, fragment: TutorialPagerFragment, view: View) {
            // Only the exact action "_audioExperience" opens the dialog.
            if (screen.action == "_audioExperience") {
                AudioExperienceDialogFragment().show(fragment.meetingActivity.supportFragmentManager, "audioexperience_dialog_fragment")
            } else {
                // Every other action, null included, goes to getStaticUrlOnClickListener. Nothing
                // happens when that returns no listener.
                fragment.meetingActivity.getStaticUrlOnClickListener(screen.action)?.onClick(view)
            }
        }
    }
}
