package de.cyverix.app.map.widget

import android.graphics.Color
import androidx.fragment.app.Fragment
import de.cyverix.app.common.AppUtils

class AthleteDetailFragment : Fragment() {
    private suspend fun collectSplitResults() {
        // Collecting never returns while the flow is active, so this suspends for the caller's
        // whole scope.
        viewModel.splitResultsStateFlow.collect { splitResultsMap ->
            splitResultsMap.toMap().let { splitResults ->
                participantButtonMap.toMap().forEach { (participantId, button) ->
                    splitResults[participantId]?.let { splitResult ->
                        button.participantId = splitResult.idParticipant
                        button.setInitials(splitResult.displayNameShort)
                        button.setEventKey(splitResult.eventKey)
                        val distanceKm = splitResult.calculateCurrentEstimatedKm()
                        button.setProgress(
                            distanceKm, AppUtils.calculateTrackLengthKM(splitResult)
                        )

                        activity.meetingConfig?.global?.getEventOrDefault(splitResult.eventKey)
                            ?.let { event ->
                                if (activity.meetingConfig?.global?.trackingPrivacyEnabled == true) {
                                    button.isMuted = splitResult.isMarkerMuted
                                }
                                // Palette index 15 is the accent colour; white is used when the
                                // event has no colour at that index.
                                val accColor = event.getColor(15, Color.WHITE)
                                button.setTextColor(accColor)
                                button.progressColor = accColor
                                button.initBackgroundAssets(requireContext())
                            }

                        // Only the currently selected participant marks its button selected and
                        // refreshes the bottom sheet; others are left untouched.
                        if (splitResult.idParticipant == mapViewModel.selectedParticipantId) {
                            button.isSelected = true
                            setBottomSheetDetails(false)
                        }

                        // A followed participant on a known track switches on every track group
                        // that contains that track.
                        if (mapViewModel.participantIds.contains(splitResult.idParticipant) && splitResult.idTrack != null) {
                            activity.meetingConfig?.global?.trackGroups?.let {
                                it.forEach { trackGroup ->
                                    if (trackGroup.value.tracks?.contains(splitResult.idTrack) == true) {
                                        // The key joins "_trackgroups" and the group key, e.g.
                                        // group "3" gives "_trackgroups3".
                                        mapViewModel.activationStatusMap["_trackgroups${trackGroup.key}"] =
                                            true
                                        mapViewModel.updateTracksForGroup(trackGroup)
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}
