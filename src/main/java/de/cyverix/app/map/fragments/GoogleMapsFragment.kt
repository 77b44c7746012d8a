/*
 * Hosts a MapView whose lifecycle calls are forwarded by hand. Once the map is ready, it draws the
 * configured courses and point-of-interest markers, applies the map type from the map view model,
 * and starts collecting participants' positions and split results. Polylines and markers are kept
 * in the two view models, where the map menu and the athlete detail can toggle or look them up.
 * The public methods return early while no map exists, and onDestroyView clears the fragment-held
 * caches so a new view starts over.
 */
package de.cyverix.app.map.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.MeetingViewModel
import de.cyverix.app.common.data.MapDataRepository
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.modules.ScreenAthleteDetail
import de.cyverix.app.databinding.FragmentGoogleMapsBinding
import de.cyverix.app.map.MapViewModel
import de.cyverix.app.map.widget.AthleteDetailFragment
import kotlinx.coroutines.launch

/**
 * The map of the athlete detail: the courses of the track groups, the points of interest, the
 * participants' recorded tracks and their positions on the course.
 */
class GoogleMapsFragment : Fragment() {
    internal val mapViewModel: MapViewModel by createViewModelLazy(
        MapViewModel::class, ActivityViewModelStoreFirst(this), factoryProducer = ActivityViewModelFactoryFirst(this)
    )
    internal val viewModel: MeetingViewModel by createViewModelLazy(
        MeetingViewModel::class, ActivityViewModelStoreSecond(this), factoryProducer = ActivityViewModelFactorySecond(this)
    )
    internal val mapDataRepository = MapDataRepository()
    /**
     * Null until onMapReady runs and again after onDestroyView.
     */
    internal var googleMap: GoogleMap? = null
    private var binding: FragmentGoogleMapsBinding? = null
    /**
     * Participants whose position flow is already being collected, so each is subscribed at most
     * once per view.
     */
    private val trackedParticipants = mutableSetOf<String>()
    private val mikaApplication: MikaApplication
        get() = requireActivity().application as MikaApplication

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGoogleMapsBinding.inflate(inflater, container, false)
        this.binding = binding
        // MapView needs its lifecycle forwarded: onCreate here, then onResume, onPause and
        // onDestroy below.
        binding.map.onCreate(savedInstanceState)
        binding.map.getMapAsync { onMapReady(it) }
        binding.switchLocationMode.visibility = View.GONE
        // Turns off user location mode; the observer in onMapReady then hides this switch and
        // resumes following the participant.
        binding.switchLocationMode.setOnClickListener { mapViewModel.myLocationEnabled.value = false }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding?.map?.onResume()
    }

    override fun onPause() {
        binding?.map?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The polylines and POI markers belong to this view's map, so they are dropped with it;
        // clearing trackedParticipants lets the next view subscribe each participant again.
        binding?.map?.onDestroy()
        googleMap = null
        mapViewModel.polylineMap.clear()
        mapViewModel.poiMarkerMap.clear()
        trackedParticipants.clear()
        binding = null
        super.onDestroyView()
    }

    private fun onMapReady(map: GoogleMap) {
        // The async callback can arrive after the view is gone, when viewLifecycleOwner would
        // throw.
        if (view == null) return
        googleMap = map
        drawTracks(map)
        drawOverlays(map)
        viewLifecycleOwner.lifecycleScope.launch {
            // An unknown type name falls back to the normal map.
            mapViewModel.currentMapType.collect { map.mapType = MAP_TYPES[it] ?: GoogleMap.MAP_TYPE_NORMAL }
        }
        mapViewModel.myLocationEnabled.observe(viewLifecycleOwner) { enabled ->
            mapViewModel.isUserLocationModeActive = enabled
            binding?.switchLocationMode?.visibility = if (enabled) View.VISIBLE else View.GONE
            // Leaving user location mode hands the camera back to the selected participant.
            if (!enabled) mapViewModel.followParticipant = true
        }
        // Subscribes the participants known before the map was ready.
        mapViewModel.participantIds.toList().forEach { trackParticipant(it) }
        mapViewModel.selectedParticipantId?.let { updateParticipantSelection(it) }
        viewLifecycleOwner.lifecycleScope.launch { subscribeSplitResults(map) }
    }

    /** The courses, each cached with its point distances, visible as their track group says. */
    private fun drawTracks(map: GoogleMap) {
        val global = mikaApplication.meetingConfig?.global ?: return
        global.tracks?.forEach { (trackId, encoded) ->
            val points = mapDataRepository.decode(encoded)
            // A track takes its color from the first track group listing its id, and is blue when
            // no group does.
            val color = global.trackGroups?.values?.firstOrNull { it.tracks?.contains(trackId) == true }?.getColor(0, Color.BLUE) ?: Color.BLUE
            val options = PolylineOptions().addAll(points).color(color)
            mapViewModel.polylineOptionsMap[trackId] = options
            // These distances pair with the points by index, so positionOf can place an estimated
            // km along the course.
            mapViewModel.trackPointToDistanceMap[trackId] = mapDataRepository.cumulativeKm(points)
            mapViewModel.polylineMap[trackId] = Pair(encoded.hashCode(), map.addPolyline(options))
        }
        // Runs only after every track is stored, so each group's update finds all of its
        // polylines.
        global.trackGroups?.entries?.forEach { mapViewModel.updateTracksForGroup(it) }
    }

    /** The points of interest of each category, shown while the category is active. */
    private fun drawOverlays(map: GoogleMap) {
        mikaApplication.overlayCategories.forEach { category ->
            val active = mapViewModel.activationStatusMap[MapViewModel.PREFIX_OVERLAY + category.id] ?: category.options.defaultActive
            val markers = mapViewModel.getOverlays(category.id).map {
                map.addMarker(MarkerOptions().position(LatLng(it.lat, it.lng)).title(viewModel.getI18nString(it.captionTile)).visible(active))
            }.toSet()
            mapViewModel.poiMarkerMap[category.id] = markers
            // The same marker set goes to both view models, so the map menu can toggle it.
            viewModel.storePoiMarkers(category.id, markers)
        }
    }

    /** Draws the recorded track of a participant as it comes in. */
    private fun trackParticipant(participantId: String) {
        val meetingId = viewModel.meetingId ?: return
        // add returns false for a participant already tracked, so the flow is collected once;
        // without a map, nothing is recorded and a later call can try again.
        if (googleMap == null || !trackedParticipants.add(participantId)) return
        viewLifecycleOwner.lifecycleScope.launch {
            mapViewModel.getGeoPosition(meetingId, participantId).collect { showPolylines(it) }
        }
    }

    /** The position of a result on its course: the estimated km, placed along the course's points. */
    private fun positionOf(result: SplitResultData): LatLng? {
        // Any missing piece, from the estimated km to the cached distances, yields null, and the
        // caller then leaves the marker untouched.
        val km = result.calculateCurrentEstimatedKm() ?: return null
        val track = result.idTrack ?: return null
        val points = mapViewModel.polylineOptionsMap[track]?.points ?: return null
        val distances = mapViewModel.trackPointToDistanceMap[track] ?: return null
        return mapDataRepository.pointAt(points, distances, km)
    }

    fun updateOrGenerateEventMarker(result: SplitResultData) {
        val map = googleMap ?: return
        val position = positionOf(result) ?: return
        // A stored marker is reused, so each participant has one event marker; a new one is tagged
        // with the participant id for the marker click listener.
        val marker = viewModel.getEventLocationMarker(result.idParticipant)
            ?: map.addMarker(MarkerOptions().position(position).title(result.displayNameShort)).also {
                it.tag = result.idParticipant
                viewModel.storeEventLocationMarker(result.idParticipant, it)
            }
        marker.position = position
        marker.isVisible = !result.isMarkerMuted
        // Only the selected participant's marker is fully opaque.
        marker.alpha = if (result.idParticipant == mapViewModel.selectedParticipantId) 1f else 0.5f
        if (result.idParticipant == mapViewModel.selectedParticipantId && mapViewModel.followParticipant)
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM))
    }

    fun updateOrGenerateUserLocationMarker(participantId: String, position: LatLng) {
        val map = googleMap ?: return
        // An existing marker is only moved.
        viewModel.getUserLocationMarker(participantId)?.let { it.position = position; return }
        val marker = map.addMarker(MarkerOptions().position(position))
        marker.tag = participantId
        viewModel.storeUserLocationMarker(participantId, marker)
    }

    /** A tap on a participant's marker selects the participant in the athlete detail. */
    fun setOnMarkerClickListener(googleMap: GoogleMap) {
        googleMap.setOnMarkerClickListener { marker ->
            val participantId = marker.tag as? String ?: return@setOnMarkerClickListener false
            (parentFragment as? AthleteDetailFragment)?.selectParticipant(participantId)
            true
        }
    }

    /** Shows everything drawn: the visible courses and tracks and the participants' markers. */
    fun zoomToBounds() {
        val map = googleMap ?: return
        // Showing everything stops following the selected participant.
        mapViewModel.followParticipant = false
        val builder = LatLngBounds.builder()
        // LatLngBounds.Builder.build throws when nothing was included, so this flag guards the
        // camera move.
        var empty = true
        // Hidden courses and tracks do not count toward the bounds.
        mapViewModel.polylineMap.values.mapNotNull { it.second }.filter { it.isVisible }.flatMap { it.points }.forEach { builder.include(it); empty = false }
        viewModel.getEventLocationMarkers().values.filter { it.isVisible }.forEach { builder.include(it.position); empty = false }
        if (!empty) map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), BOUNDS_PADDING))
    }

    fun tryZoomToParticipant(participantId: String?) {
        val marker = participantId?.let { viewModel.getEventLocationMarker(it) } ?: return
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, ZOOM))
    }

    /**
     * The selected participant's marker is opaque, the others' half transparent; with a map for
     * the logged-in participant only, the others' markers are hidden.
     */
    fun updateParticipantSelection(participantId: String) {
        if (googleMap == null) return
        trackParticipant(participantId)
        // The markers are looked up now, for the participants known at this call.
        val markers = mapViewModel.participantIds.associateWith {
            Pair(viewModel.getEventLocationMarker(it), viewModel.getUserLocationMarker(it))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            markers.forEach { (id, pair) -> if (id != participantId) pair.first?.alpha = 0.5f }
            viewModel.getEventLocationMarker(participantId)?.let { animateSelectedFavoriteMarker(it) }
            val visibility = mikaApplication.meetingConfig?.global?.screenAthleteDetail?.mapVisibility
            if (visibility == ScreenAthleteDetail.MapVisibilityState.LOGGED_IN)
                // With LOGGED_IN visibility, every participant except the logged-in one has their
                // markers hidden.
                markers.entries.filter { it.key != viewModel.loginId }.forEach { hideFavoriteMarkers(it) }
        }
        if (mapViewModel.followParticipant) tryZoomToParticipant(participantId)
    }

    companion object {
        private const val ZOOM = 15f
        /**
         * Padding in pixels between the bounds and the map's edges.
         */
        private const val BOUNDS_PADDING = 64
        /** The map styles of the map menu by their config name. */
        val MAP_TYPES = linkedMapOf(
            "map" to GoogleMap.MAP_TYPE_NORMAL,
            "satellite" to GoogleMap.MAP_TYPE_SATELLITE,
            "terrain" to GoogleMap.MAP_TYPE_TERRAIN
        )
    }
}
