/*
 * Holds the map screen's state for the current meeting: position streams per participant, overlay
 * filtering, premium-lock decisions, the saved map style, and mutable maps that the map UI fills
 * with polylines, markers and activation flags. Position data comes from the application's
 * polyline repository and is turned into a flow scoped to viewModelScope. The map type is read
 * from meeting preferences at construction, written back on each setMapType call and published
 * through a StateFlow. Track visibility updates run on the main thread and read
 * activationStatusMap using keys built from PREFIX_TRACK_GROUP plus a group key.
 */
package de.cyverix.app.map

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.data.GeoPositionDataTuple
import de.cyverix.app.common.data.OverlayData
import de.cyverix.app.common.data.PolylineRepository
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.TrackGroup
import de.cyverix.app.common.util.InjectorUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MapViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        /**
         * Prefixes form activationStatusMap keys, e.g. group key "A" gives "_trackgroupsA" in
         * updateTracksForGroup.
         */
        const val PREFIX_TRACK_GROUP: String = "_trackgroups"
        const val PREFIX_OVERLAY: String = "_overlays"
    }

    private val polylineRepository: PolylineRepository by lazy { createPolylineRepository(application) }
    private val mikaApplication = application as MikaApplication
    /**
     * Falls back to an empty string when the application has no meeting id; getOverlays then keeps
     * only overlays whose meetingId equals that value.
     */
    private val meetingId: String = mikaApplication.meetingId ?: ""

    val participantIds = mutableSetOf<String>()

    fun getGeoPosition(idMeeting: String, idParticipant: String): Flow<List<GeoPositionDataTuple>> {
        // Each call builds a new StateFlow that starts as an empty list and keeps the repository
        // flow running for 5000 ms after the last collector stops; the repository receives the
        // participant id first and the meeting id second.
        return polylineRepository.getBy(idParticipant, idMeeting)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                emptyList()
            )
    }

    fun getOverlays(categoryId: String): List<OverlayData> {
        return mikaApplication.overlays.filter { it.meetingId == meetingId && it.categoryId == categoryId }
    }

    private fun createPolylineRepository(context: Application): PolylineRepository {
        return (context as MikaApplication).polylineRepository
    }

    private var selectedParticipantIdInternal: String? = null
    var selectedParticipantId: String?
        get() = selectedParticipantIdInternal
        set(value) {
            selectedParticipantIdInternal = value
        }
    private var isPremiumLocked: Boolean = false
    var isUserLocationModeActive: Boolean = false
    var polygonMap: Map<String, List<LatLng>>? = null
    var initialMapPadding: Int = 0

    /**
     * Returns the stored lock flag only when IAP is enabled globally, data is present, the
     * participant is not the logged-in user and the event does not set iapEnabled to false.
     * Example: global IAP on, another participant, event iapEnabled false gives lockedForThat
     * true, so the result is false.
     */
    fun isPremiumLocked(splitResultData: SplitResultData?): Boolean {
        val iapEnabled = (mikaApplication.globalConfig?.global?.iapEnabled == true)
        if (iapEnabled && splitResultData != null && splitResultData.idParticipant != (mikaApplication.meetingPrefs?.loginId)) {
            // only other participants can be locked, and never for events with IAP disabled
            var lockedForThat = false
            val id = splitResultData.idParticipant
            if (id != null && id.isNotBlank()) {
                val evt = mikaApplication.meetingConfig?.global?.getEventOrDefault(splitResultData.eventKey)
                if (evt != null && evt.iapEnabled == false) {
                    lockedForThat = true;
                }
            }
            if (!lockedForThat) {
                return isPremiumLocked
            }
        }
        return false
    }

    /**
     * Calling without an argument sets the lock.
     */
    fun setPremiumLocked(value: Boolean = true) {
        isPremiumLocked = value
    }

    /**
     * Starts from the saved "_mapstyle" preference, or "map" when none is stored; the cast throws
     * if the stored value is not a String.
     */
    private val _currentMapType = MutableStateFlow(
        (mikaApplication.meetingPrefs?.mapPreferences?.get(
            "_mapstyle"
        ) ?: "map") as String
    )
    val currentMapType: StateFlow<String> = _currentMapType

    /**
     * The preference is saved on every call, even when the style is unchanged; only the flow
     * update depends on a change.
     */
    fun setMapType(mapType: String) {
        mikaApplication.meetingPrefs?.mapPreferences?.put("_mapstyle", mapType)
        InjectorUtils.getMeetingPrefsRepository(mikaApplication).saveCurrentPrefs()

        if (currentMapType.value != mapType) {
            _currentMapType.value = mapType
        }
    }

    val myLocationEnabled = MutableLiveData<Boolean>(false)
    var followParticipant: Boolean = true

    val polylineOptionsMap = mutableMapOf<String, PolylineOptions>()
    /**
     * Keyed by track id; updateTrack reads only the Polyline half of the pair.
     */
    val polylineMap = mutableMapOf<String, Pair<Int, Polyline?>>()
    val trackPointToDistanceMap = mutableMapOf<String, List<Double>>()
    val activationStatusMap = mutableMapOf<String, Boolean?>()
    val poiMarkerMap = mutableMapOf<String, Set<Marker>>()
    val poiDefaultActive = mutableSetOf<String>()
    val poiFixedActive = mutableSetOf<String>()

    val listOfIapDisabledEvents = mutableSetOf<String>()
    val poiIconUrlMap = mutableMapOf<String, Triple<String, String, String>>()

    fun updateTracksForGroup(trackGroup: Map.Entry<String, TrackGroup>) {
        trackGroup.value.tracks?.forEach {
            updateTrack(it, PREFIX_TRACK_GROUP + trackGroup.key)
        }
    }
    /**
     * MainScope runs the change on the main thread, where Polyline must be modified; this scope is
     * not cancelled when the ViewModel is cleared.
     */
    private fun updateTrack(track: String, activationStatusMapKey: String) {
        // tracks without a known activation status stay visible
        MainScope().launch {
            // Tracks with no entry or a null polyline are skipped.
            polylineMap.get(track)?.second?.let { polylineAux ->
                polylineAux.isVisible = (activationStatusMap[activationStatusMapKey] ?: true)
            }
        }
    }

}
