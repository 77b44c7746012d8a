package de.cyverix.app.map

import android.view.LayoutInflater
import android.widget.FrameLayout
import de.cyverix.app.common.dom.AthleteDetailInfoSection
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.databinding.InfoSectionDefaultBinding
import de.cyverix.app.map.widget.AthleteDetailFragment

/** A cell of the athlete detail's info grid: a caption over a field of the split result. */
class MapDetailsTextItem(fragment: AthleteDetailFragment, section: AthleteDetailInfoSection) : FrameLayout(fragment.requireContext()) {
    private val binding = InfoSectionDefaultBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.infoSectionHeader.text = fragment.viewModel.getI18nString(section.captionTile)
        binding.infoSectionHeader.setTextColor(fragment.secondaryTextColor)
        binding.infoSectionContent.setTextColor(fragment.primaryTextColor)
    }

    /** An empty field shows an en dash, or leaves the cell empty when the config hides it. */
    fun updateData(fragment: AthleteDetailFragment, section: AthleteDetailInfoSection, splitResultData: SplitResultData) {
        val value = splitResultData.extractStringByReflection(section.key)
        // Blank values count as empty, like null, and show the en dash.
        binding.infoSectionContent.text = value?.takeIf { it.isNotBlank() } ?: AthleteDetailFragment.EN_DASH
        // INVISIBLE rather than GONE keeps the cell's place in the info grid, so the other cells
        // do not shift.
        if (value.isNullOrBlank() && section.visibilityIfEmpty == "hidden") visibility = INVISIBLE
    }
}
