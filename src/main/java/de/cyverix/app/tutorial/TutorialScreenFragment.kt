/*
 * One screen of a tutorial: a title and a text line for each entry of the "contents" JSON
 * argument. Lines with an action get a click listener, and onContentClick opens that action
 * through the activity's static URL handling.
 */
package de.cyverix.app.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.FragmentTutorialScreenBinding
import de.cyverix.app.favorites.FavoritesTutorialClickListener
import de.cyverix.app.tutorial.dom.TutorialContent

/**
 * A screen of a tutorial: the title (i18n key, argument "title") and its lines (argument
 * "contents", a JSON list of [TutorialContent]); a line with a link opens it on a tap.
 */
class TutorialScreenFragment : MeetingBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTutorialScreenBinding.inflate(inflater, container, false)
        // A missing "title" argument is passed on as a null key, with an empty default.
        binding.screenTitle.text = viewModel.getI18nString(arguments?.getString("title"), "")
        // A missing "contents" argument is parsed as "[]", which gives a screen with a title and
        // no lines.
        val contents = MikaApplication.gson.fromJson(arguments?.getString("contents") ?: "[]", Array<TutorialContent>::class.java)
        for (content in contents) {
            val line = MikaTextView(requireContext())
            line.text = viewModel.getI18nString(content.text, "")
            // Only lines with an action are clickable. The others stay plain text.
            if (content.action != null) line.setOnClickListener(FavoritesTutorialClickListener(3, this, content))
            binding.contentLayoutTop.addView(line)
        }
        return binding.root
    }

    companion object {
        /**
         * Opens the line's action through getStaticUrlOnClickListener. Nothing happens if no
         * listener is returned for it.
         */
        @JvmStatic
        fun onContentClick(fragment: TutorialScreenFragment, content: TutorialContent, view: View) {
            fragment.meetingActivity.getStaticUrlOnClickListener(content.action)?.onClick(view)
        }
    }
}
