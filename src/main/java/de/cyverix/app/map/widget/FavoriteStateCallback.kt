/*
 * Drives the add-favorite button in the athlete detail bottom sheet. FavoriteStateCallback
 * receives the current list of favorite participant ids, makes the button visible, and then picks
 * its image and click handler. A participant who is neither the logged-in user nor already in the
 * list gets the plain image and an add action that is capped by the meeting's maximum. Otherwise
 * the button shows the active image and its clicks go to AthleteDetailSplitClickListener.
 * removeFavoriteClick drops a favorite by participant id.
 */
package de.cyverix.app.map.widget

import android.view.View
import android.widget.Toast
import coil.load
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.dom.Event
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.SplitResultData

internal fun removeFavoriteClick(athleteDetailFragment: AthleteDetailFragment, splitResultData: SplitResultData, view: View) {
    athleteDetailFragment.meetingActivity.removeFavorite(splitResultData.idParticipant)
}

/**
 * Because it implements Function1, an instance can be passed wherever a (List<String>) -> Unit
 * callback is expected.
 */
internal class FavoriteStateCallback(
    private val fragment: AthleteDetailFragment,
    private val splitResultData: SplitResultData,
    private val event: Event
) : Function1<List<String>, Unit> {
    override fun invoke(value: List<String>) {
        fragment.binding?.bottomSheet?.infoSectionTopAddFavoriteButton?.visibility = View.VISIBLE

        // The logged-in user's own entry and an entry already in the list both fall to the active
        // branch.
        if (fragment.viewModel.loginId != splitResultData.idParticipant && !value.contains(splitResultData.idParticipant)) {
            // Use image for fav button
            fragment.binding?.bottomSheet?.infoSectionTopAddFavoriteButton?.load(event.getFinalImageUrl("imgFavorite"))
            fragment.binding?.bottomSheet?.infoSectionTopAddFavoriteButton?.setOnClickListener {
                // The size check runs at click time against the list captured when the callback
                // ran. Without a configured limit the cap is 25.
                val maxFavoritesConstant = fragment.meetingActivity.meetingConfig?.global?.maxFavorites ?: 25
                // A list that already holds the maximum, e.g. 25 of 25, gets the limit message.
                if (value.size < maxFavoritesConstant) {
                    // Add to favorites
                    fragment.meetingActivity.addFavorite(FavoriteData(
                        splitResultData.idParticipant,
                        fragment.viewModel.meetingId!!,
                        splitResultData.displayName ,
                        splitResultData.displayNameShort ,
                        splitResultData.club ,
                        splitResultData.eventKey
                    ))
                } else {
                    Toast.makeText(fragment.requireContext(), AppUtils.formatString(fragment.viewModel.getI18nString(I18N.Key.FAVORITES_MESSAGE_CONTENT_MAX_FAVOURITES), maxFavoritesConstant), Toast.LENGTH_LONG).show()
                }
            }
        } else {
            // Use image for active fav button
            fragment.binding?.bottomSheet?.infoSectionTopAddFavoriteButton?.load(event.getFinalImageUrl("imgFavoriteActive"))
            fragment.binding?.bottomSheet?.infoSectionTopAddFavoriteButton?.setOnClickListener(
                AthleteDetailSplitClickListener(fragment, splitResultData, 0)
            )
        }
    }
}
