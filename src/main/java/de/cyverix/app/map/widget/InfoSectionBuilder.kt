/*
 * Builds the info section grid of the athlete detail bottom sheet from the meeting config. Each
 * configured entry becomes a text item (apidata or untyped) or a button. A button's click goes to
 * the activity's static URL listener or, failing that, to a URL read from the split data. All
 * views are collected first, then the grid is cleared and refilled in one coroutine.
 */
package de.cyverix.app.map.widget

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.GridLayout
import androidx.lifecycle.lifecycleScope
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.map.MapDetailsButtonItem
import de.cyverix.app.map.MapDetailsTextItem
import kotlinx.coroutines.launch

internal fun openUrlClick(athleteDetailFragment: AthleteDetailFragment, url: String, view: View) {
    athleteDetailFragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

internal fun AthleteDetailFragment.buildInfoSections(splitResultData: SplitResultData) {
    val infoSectionViewList = mutableListOf<View>()

    this.meetingActivity.meetingConfig?.global?.screenAthleteDetail?.infoSection?.forEach {
        var infoSectionItem: View? = null

        when (it.type) {
            "apidata",
            null -> {
                infoSectionItem = MapDetailsTextItem(this, it)
                infoSectionItem.updateData(this, it, splitResultData)
            }
            "button" -> {
                val action = this.meetingActivity.getStaticUrlOnClickListener(it.key)
                if (action != null) {
                    infoSectionItem = MapDetailsButtonItem(this, it)
                    infoSectionItem.button.setOnClickListener(action)
                } else {
                    // Only values starting with "http" count as links, which also covers "https".
                    // A value without a scheme gets no button.
                    val url = splitResultData.extractStringByReflection(it.key)
                    if (url != null && url.startsWith("http")) {
                        infoSectionItem = MapDetailsButtonItem(this, it)
                        infoSectionItem.button.setOnClickListener(AthleteDetailValueClickListener(this, url, 1))
                    } else {
                        // The invisible placeholder still takes up a grid cell, so the positions
                        // of later entries stay fixed. Any other visibility setting adds nothing.
                        if (it.visibilityIfEmpty == "hidden") {
                            val view = View(this.requireContext())
                            view.visibility = View.INVISIBLE
                            infoSectionItem = view
                        }
                    }
                }
            }
        }

        // GONE items are skipped, while INVISIBLE placeholders pass.
        if (infoSectionItem != null && infoSectionItem.visibility != View.GONE) {
            val layoutParams = GridLayout.LayoutParams().apply {
                // Zero width with column weight 1 makes items share the row width equally.
                width = 0
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
            }
            infoSectionItem.layoutParams = layoutParams
            infoSectionViewList.add(infoSectionItem)
        }
    }
    viewLifecycleOwner.lifecycleScope.launch {
        // Clearing first keeps repeated calls from stacking duplicate views.
        binding?.bottomSheet?.infoSection?.removeAllViews()
        infoSectionViewList.forEach {
            binding?.bottomSheet?.infoSection?.addView(it)
        }
    }
}
