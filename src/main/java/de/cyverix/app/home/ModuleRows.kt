/*
 * Fills a vertical container with one row per module name, each showing a translated title and an
 * optional icon and navigating to that module when tapped.
 */
package de.cyverix.app.home

import android.view.LayoutInflater
import android.widget.LinearLayout
import coil.load
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.databinding.ListItemMoreBinding

/** One row per module name, titled from the config; a tap opens the module. */
internal fun MeetingActivity.addModuleRows(container: LinearLayout, moduleNames: List<String>?) {
    // Clearing first keeps repeated calls from stacking rows; a null list leaves the container
    // empty.
    container.removeAllViews()
    moduleNames?.forEach { name ->
        val row = ListItemMoreBinding.inflate(LayoutInflater.from(container.context), container, true)
        val module = meetingConfig?.getModuleByName(name)
        // A name with no module in the config is itself passed for translation.
        row.itemTitle.text = viewModel.getI18nString(module?.captionTile ?: name)
        // Rows without a module or icon URL keep the layout's default icon.
        module?.getFinalImageUrl("imgIconList_android")?.let { row.icon.load(it) }
        row.root.setOnClickListener { navigateTo(name) }
    }
}
