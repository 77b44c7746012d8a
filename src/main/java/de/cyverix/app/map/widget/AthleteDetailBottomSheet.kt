/*
 * Fills the athlete detail bottom sheet from the latest split result of the participant selected
 * on the map. The one extension function reads that result, wires the favorite button and a
 * rotating sponsor image for the athlete's event, rebuilds the header views from the screen
 * configuration, and sets the race time header and its live updates. It then launches building of
 * the info sections on a background dispatcher and chooses between the splits table and a privacy
 * lock. The timing hint at the end is applied on every call, even when no split result exists.
 */
package de.cyverix.app.map.widget

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.modules.ScreenAthleteDetail
import de.cyverix.app.common.widget.MikaTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * isParticipantChanged only matters for the privacy error text: it lets a visible error be hidden
 * when another athlete was selected.
 */
internal fun AthleteDetailFragment.applyBottomSheetDetails(
    screenAthleteDetail: ScreenAthleteDetail,
    isParticipantChanged: Boolean
) {

    // Everything up to the timing hint runs only when a split result exists for the selected
    // participant; otherwise the sheet keeps the views from the previous call.
    viewModel.getLatestSplitResult(mapViewModel.selectedParticipantId)?.let { athleteDetails ->
        val event = meetingActivity.meetingConfig?.global?.getEventOrDefault(athleteDetails.eventKey)
        // Only the favorites and sponsor parts need the event; the header, race time and privacy
        // handling below still run when the event is null.
        if (event != null) {
            // The observer of an earlier call (maybe another athlete) goes before a new one is added.
            viewModel.favoriteIdsLiveData.removeObservers(viewLifecycleOwner)
            // The logged-in user's own entry gets no favorites button, so no observer is attached
            // for it.
            if (athleteDetails.idParticipant == viewModel.loginId) {
                // don't show favorites button for user
                binding?.bottomSheet?.infoSectionTopAddFavoriteButton?.visibility = View.GONE
            } else {
                // The observer is built for this athlete and event. Because of the removal above,
                // observers from earlier calls no longer update the button.
                viewModel.favoriteIdsLiveData.observe(viewLifecycleOwner, favoriteIdsObserver(athleteDetails, event))
            }

            // Cancelling first stops a rotation started for an earlier athlete from replacing the
            // image chosen below. When the new event has no sponsors, it also stops the rotation
            // before the image is hidden.
            sponsorImageJob?.cancel()

            event.sponsorLinks?.takeIf { sponsorLinks -> sponsorLinks.isNotEmpty() }?.let { sponsorLinks ->
                var sponsorIndex = Random.nextInt(sponsorLinks.size)
                val firstSponsor = sponsorLinks[sponsorIndex]

                binding?.bottomSheet?.raceTimeSponsorImage?.let { raceTimeSponsorImage ->

                    raceTimeSponsorImage.context.imageLoader.enqueue(
                        coil.request.ImageRequest.Builder(raceTimeSponsorImage.context).data(
                            AppUtils.getImageUrl(
                                firstSponsor.imgDetailScreen
                            )
                        ).target(raceTimeSponsorImage).build()
                    )
                }
                firstSponsor.link?.let { link ->
                    binding?.bottomSheet?.raceTimeSponsorImage?.setOnClickListener(
                        AthleteDetailTextClickListener(link, this)
                    )
                }
                // With one sponsor nothing rotates. Otherwise the index moves to the next sponsor
                // and wraps to 0: for size 3, index 2 becomes 3, which resets to 0. The timer gets
                // the displayed sponsor's duration.
                if (sponsorLinks.size > 1) {
                    sponsorIndex += 1
                    if (sponsorIndex >= sponsorLinks.size) {
                        sponsorIndex = 0
                    }
                    startSponsorImageTimer(
                        firstSponsor.durationMs,
                        sponsorLinks,
                        sponsorIndex
                    )
                }
                binding?.bottomSheet?.raceTimeSponsorImage?.isVisible = true
            } ?: kotlin.run {
                // Reached when sponsorLinks is null or empty, so the image slot takes no space.
                binding?.bottomSheet?.raceTimeSponsorImage?.isVisible = false
            }
        }
        // Create the athlete detail header by configuration.
        binding?.bottomSheet?.infoSectionTop?.removeAllViews()
        // With no header configured, a single bold name entry is shown. It matches the displayName
        // style but uses primaryTextColor directly.
        if (screenAthleteDetail.infoSectionTop.isEmpty()) {
            val entry = MikaTextView(requireContext())
            val textParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val topMargin =
                resources.getDimension(R.dimen.default_content_margin).toInt()
            textParams.setMargins(0, topMargin, 0, 0)
            entry.textSize = 26f
            entry.maxLines = 5
            entry.setTypeface(entry.typeface, Typeface.BOLD)
            entry.setTextColor(primaryTextColor)
            entry.text = athleteDetails.displayName
            entry.layoutParams = textParams
            binding?.bottomSheet?.infoSectionTop?.addView(entry)
        } else {
            screenAthleteDetail.infoSectionTop.forEach { configEntry ->
                val entry = MikaTextView(requireContext())
                val textParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // eventTitle and displayName get their own styling, other keys are read from the split result.
                meetingActivity.meetingConfig?.global?.apply {
                    // If the config or event is null, none of the branches run, and the entry is
                    // still added below without text or styling.
                    getEventOrDefault(athleteDetails.eventKey)?.apply {
                        when (configEntry.key) {
                            "eventTitle" -> {
                                val topMargin =
                                    resources.getDimension(R.dimen.default_content_margin)
                                        .toInt()
                                textParams.setMargins(0, topMargin, 0, 0)
                                entry.text = eventName

                                // Each eventTitle entry also recolors the whole header container,
                                // so with several such entries the last one applied wins.
                                binding?.bottomSheet?.infoSectionTopContainer?.setBackgroundColor(
                                    getColor(26, Color.LTGRAY)
                                )
                                entry.setTextColor(getColor(14, Color.WHITE))
                                entry.background = AppUtils.getEventLabelBackground(
                                    backgroundColor = getColor(
                                        12,
                                        Color.BLUE
                                    ),
                                    cornerRadius = eventLabelCornerRadius,
                                    borderColor = getColor(13, Color.DKGRAY),
                                    borderWidth = eventLabelBorderWidth
                                )
                                val horizontalPadding =
                                    resources.getDimension(R.dimen.event_label_padding)
                                        .toInt()
                                // Only horizontal padding is set, so the label's height comes from
                                // the text itself.
                                entry.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                            }

                            "displayName" -> {
                                val topMargin =
                                    resources.getDimension(R.dimen.default_content_margin)
                                        .toInt()
                                textParams.setMargins(0, topMargin, 0, 0)
                                entry.textSize = 26f
                                entry.maxLines = 5
                                entry.setTypeface(entry.typeface, Typeface.BOLD)
                                entry.setTextColor(
                                    getColor(
                                        27, primaryTextColor
                                    )
                                )
                                entry.text = athleteDetails.displayName
                            }

                            else -> {
                                // A blank or missing value hides the view but still adds it, so
                                // the order of the visible entries follows the configuration.
                                val value =
                                    athleteDetails.extractStringByReflection(configEntry.key)
                                if (value.isNullOrBlank()) {
                                    // hide entry as value is null or blank
                                    entry.visibility = View.GONE

                                } else {
                                    // show entry
                                    entry.maxLines = 5
                                    entry.setTextColor(getColor(27, primaryTextColor))
                                    entry.text = value
                                }
                            }
                        }
                    }
                }
                // The layout params are assigned after the when, so the margins set in any branch
                // take effect.
                entry.layoutParams = textParams
                binding?.bottomSheet?.infoSectionTop?.addView(entry)
            }
        }

        // Only status "F" shows the finish label; every other status, including null, shows the
        // race time label.
        binding?.bottomSheet?.raceTimeHeader?.text = when (athleteDetails.status) {
            "F" ->
                // finish time
                viewModel.getI18nString(I18N.Key.SCREENATHLETEDETAIL_FINISH_TIME)
            else ->
                // racetime
                viewModel.getI18nString(I18N.Key.SCREENATHLETEDETAIL_RACE_TIME)
        }
        binding?.bottomSheet?.raceTimeTextView?.startRaceTimeUpdates(
            athleteDetails.idParticipant
        )
        // The coroutine belongs to the view lifecycle, so it is cancelled when the view is
        // destroyed. It runs on the Default dispatcher and can finish after the steps below.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            buildInfoSections(athleteDetails)
        }

        // The comparison with true turns missing prefs or privacy data into false.
        val showPrivacyError =
            viewModel.meetingPrefs?.privacyData?.any { it.participantId == athleteDetails.idParticipant } == true
        if (showPrivacyError) {
            binding?.bottomSheet?.privacyKeyErrorText?.isVisible = true
        } else {
            // On a refresh of the same athlete, an error that is already shown is left visible. It
            // is hidden only when the selection changed.
            if (isParticipantChanged) {
                binding?.bottomSheet?.privacyKeyErrorText?.isVisible = false
            }

        }

        when {
            // When tracking privacy is disabled globally, the athlete's own privacy setting is
            // ignored and the table is always updated.
            meetingActivity.meetingConfig?.global?.trackingPrivacyEnabled == true -> {
                when (athleteDetails.trackingPrivacy) {
                    "PRIVATE" -> {
                        // Case: PRIVATE tracking privacy
                        showPrivacyLock(
                            splitResultData = athleteDetails,
                            shared = false,
                        )
                    }

                    "SHARED" -> {
                        // Only true counts as a valid key; both false and null lead to the shared
                        // lock.
                        when (athleteDetails.trackingPrivacyKeyValid) {
                            // Case: SHARED tracking privacy with a valid key
                            true -> {
                                updateSplitsTable(athleteDetails)
                            }

                            // Case: SHARED tracking privacy without a valid key
                            else -> showPrivacyLock(
                                splitResultData = athleteDetails,
                                shared = true,
                            )
                        }
                    }

                    else -> {
                        // Case: any other tracking privacy
                        // Regular update scenario
                        updateSplitsTable(athleteDetails)
                    }
                }
            }

            else -> {
                // Case: Global tracking privacy disabled
                // Regular update scenario
                updateSplitsTable(athleteDetails)
            }
        }
    }

    // The hint does not depend on the athlete. It is read with "" as the second argument, so a
    // missing text hides the view.
    var splitsTableTimingHint =
        viewModel.getI18nString(I18N.Key.SCREENATHLETEDETAIL_TIMING_HINT, "")
    binding?.bottomSheet?.splitsTableTimingHint?.run {
        // A blank hint hides the view, so no empty line is left under the table.
        if (splitsTableTimingHint.isBlank()) {
            visibility = View.GONE
        } else {
            binding?.bottomSheet?.splitsTableTimingHint?.setText(splitsTableTimingHint)
            // The hint uses the secondary color, which sets it apart from the primary-colored
            // header entries.
            binding?.bottomSheet?.splitsTableTimingHint?.setTextColor(secondaryTextColor)
            visibility = View.VISIBLE
        }
    }
}

