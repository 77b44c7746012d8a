package de.cyverix.app.map

import de.cyverix.app.favorites.FavoritesClickListener
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import de.cyverix.app.common.dom.AthleteDetailInfoSection
import de.cyverix.app.databinding.InfoSectionButtonBinding
import de.cyverix.app.map.widget.AthleteDetailFragment
import de.cyverix.app.map.widget.openUrlClick

/** A cell of the athlete detail's info grid: a button opening a link of the config or of the split result. */
class MapDetailsButtonItem(fragment: AthleteDetailFragment, section: AthleteDetailInfoSection) : FrameLayout(fragment.requireContext()) {
    private val binding = InfoSectionButtonBinding.inflate(LayoutInflater.from(context), this, true)

    val button: View
        get() = binding.infoSectionButton

    init {
        binding.infoSectionButton.text = fragment.viewModel.getI18nString(section.captionTile)
        binding.infoSectionButton.setOnClickListener(FavoritesClickListener(1, section, fragment))
        // This cell shows only the button; the shared layout's header and content stay hidden.
        binding.infoSectionHeader.visibility = GONE
        binding.infoSectionContent.visibility = GONE
    }

    companion object {
        /** Opens the section's link: a static one of the config, else the selected participant's. */
        @JvmStatic
        fun onSectionButtonClick(section: AthleteDetailInfoSection, fragment: AthleteDetailFragment, view: View) {
            // A static link of the config wins; the split result is then not read.
            fragment.meetingActivity.getStaticUrlOnClickListener(section.key)?.let { return it.onClick(view) }
            val url = fragment.viewModel.getLatestSplitResult(fragment.mapViewModel.selectedParticipantId)
                ?.extractStringByReflection(section.key)
            // Only values beginning with "http" (so also "https") open; no result or any other
            // value does nothing.
            if (url != null && url.startsWith("http"))
                openUrlClick(fragment, url, view)
        }
    }
}
