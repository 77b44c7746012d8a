/*
 * Builds a bottom sheet with three grids of buttons: one per point-of-interest category, one per
 * track group and one per map style. Category and track group buttons flip an activation flag in
 * the map view model, persist it through savePrefs and restyle themselves; category taps also show
 * or hide the markers the map stored in poiMarkerMap. Style buttons set the map type, which the
 * map fragment collects, and restyle the whole style row so that only the picked type is marked
 * active.
 */
package de.cyverix.app.map.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import coil.load
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.AppUtils.extractColor
import de.cyverix.app.common.MeetingViewModel
import de.cyverix.app.common.data.OverlayCategoryData
import de.cyverix.app.databinding.FragmentPoiMenuBinding
import de.cyverix.app.leaderboard.LeaderboardClickListener
import de.cyverix.app.map.MapViewModel
import de.cyverix.app.map.widget.MapPoiButton
import de.cyverix.app.map.widget.TrackVisibilityButton
import poi.PoiMenuEntry

/** The map menu: switches the point-of-interest categories and track groups, and picks the map style. */
class PoiMenuFragment : BottomSheetDialogFragment() {
    /**
     * Both view models are scoped to the activity, so this sheet works on the same flags and
     * markers as the map.
     */
    private val mapViewModel: MapViewModel by activityViewModels()
    private val viewModel: MeetingViewModel by activityViewModels()
    /**
     * Style buttons by type name, so that a pick can restyle every one of them.
     */
    private val styleButtons = mutableMapOf<String, MapPoiButton>()
    private var colors: List<String>? = null
    /**
     * Button backgrounds keyed "activeBg" and "inactiveBg", shared by all buttons of the sheet.
     */
    private val shapes = LinkedHashMap<String, Drawable>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPoiMenuBinding.inflate(inflater, container, false)
        val global = (requireActivity().application as MikaApplication).meetingConfig?.global
        colors = global?.screenAthleteDetail?.colors
        // Read from the config colors at index 1 for active and 0 for inactive, with dark gray and
        // white as fallbacks.
        shapes["activeBg"] = ColorDrawable(colors.extractColor(1, Color.DKGRAY))
        shapes["inactiveBg"] = ColorDrawable(colors.extractColor(0, Color.WHITE))

        (requireActivity().application as MikaApplication).overlayCategories.forEach { category ->
            val button = MapPoiButton(requireContext())
            button.poiButtonText.text = viewModel.getI18nString(category.captionTile)
            category.getFinalImageUrl("icon")?.let { button.poiButtonImage.load(it) }
            button.setButtonStyle(shapes, isActive(MapViewModel.PREFIX_OVERLAY + category.id, category.options.defaultActive), colors)
            button.setOnClickListener(PoiMenuClickListener(this, category, button, shapes))
            binding.mapPOIMenuGrid.addView(button)
        }
        global?.trackGroups?.entries?.forEach { trackGroup ->
            val key = MapViewModel.PREFIX_TRACK_GROUP + trackGroup.key
            val button = TrackVisibilityButton(requireContext())
            button.poiButtonTitle.text = viewModel.getI18nString(trackGroup.value.captionTile)
            button.poiButtonBar.setBackgroundColor(trackGroup.value.getColor(0, Color.BLUE))
            button.setButtonStyle(shapes, isActive(key, trackGroup.value.options.defaultActive), colors)
            // A track group's click is handled inline: the flag flips, the group's polylines are
            // updated, then the button is restyled.
            button.setOnClickListener {
                val active = toggle(key, trackGroup.value.options.defaultActive)
                mapViewModel.updateTracksForGroup(trackGroup)
                button.setButtonStyle(shapes, active, colors)
            }
            binding.mapPOIMenuGrid.addView(button)
        }
        GoogleMapsFragment.MAP_TYPES.keys.forEach { type ->
            val button = MapPoiButton(requireContext())
            // The config name itself is the label, untranslated.
            button.poiButtonText.text = type
            button.setButtonStyle(shapes, type == mapViewModel.currentMapType.value, colors)
            button.setOnClickListener(LeaderboardClickListener(1, this, PoiMenuEntry(type)))
            styleButtons[type] = button
            binding.mapStyleGrid.addView(button)
        }
        return binding.root
    }

    /**
     * A stored choice wins; without one, the layer's default applies.
     */
    private fun isActive(key: String, defaultActive: Boolean) = mapViewModel.activationStatusMap[key] ?: defaultActive

    /** Switches a map layer on or off and keeps the choice; true when it is now on. */
    private fun toggle(key: String, defaultActive: Boolean): Boolean {
        // For example, with nothing stored and a default of true, the first tap stores and returns
        // false, and the next tap true.
        val active = !isActive(key, defaultActive)
        mapViewModel.activationStatusMap[key] = active
        viewModel.savePrefs(key, active)
        return active
    }

    companion object {
        /** Switches a category's points of interest on or off, and keeps the choice. */
        @JvmStatic
        fun onPoiButtonClick(fragment: PoiMenuFragment, category: OverlayCategoryData, button: MapPoiButton, shapes: Map<String, Drawable>, view: View) {
            val key = MapViewModel.PREFIX_OVERLAY + category.id
            val active = fragment.toggle(key, category.options.defaultActive)
            // A category the map has not drawn yet has no entry, so only the flag changes.
            fragment.mapViewModel.poiMarkerMap[category.id]?.forEach { it.isVisible = active }
            button.setButtonStyle(shapes, active, fragment.colors)
        }

        /** Picks a map style. */
        @JvmStatic
        fun onEntryClick(fragment: PoiMenuFragment, entry: PoiMenuEntry, view: View) {
            fragment.mapViewModel.setMapType(entry.key)
            // Every style button is restyled, so the previous pick is shown inactive again.
            fragment.styleButtons.forEach { (type, button) -> button.setButtonStyle(fragment.shapes, type == entry.key, fragment.colors) }
        }
    }
}
