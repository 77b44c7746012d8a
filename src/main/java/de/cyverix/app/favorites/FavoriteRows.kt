package de.cyverix.app.favorites

import android.view.View
import coil.dispose
import coil.load
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.databinding.ListItemFavoriteBinding

/** The name a participant row shows: the latest result's, else the favorite's. */
internal fun displayName(favorite: FavoriteData, result: SplitResultData?): String =
    result?.displayName ?: favorite.displayName ?: favorite.displayNameShort ?: favorite.participantId

/**
 * Fills a participant row: initials, name, club, event and the latest split passed, and the star
 * that shows whether the participant is a favorite (the event's favorite images when configured).
 */
internal fun ListItemFavoriteBinding.showParticipant(
    fragment: FavoritesFragment, favorite: FavoriteData, result: SplitResultData?, isFavorite: Boolean
) {
    // The result's event is preferred over the one stored with the favorite.
    val eventKey = result?.eventKey ?: favorite.eventKey
    val event = fragment.meetingActivity.meetingConfig?.global?.getEventOrDefault(eventKey)
    listItemFavListImgLeft.participantId = favorite.participantId
    listItemFavListImgLeft.eventKey = eventKey
    listItemFavListImgLeft.setInitials(result?.displayNameShort ?: favorite.displayNameShort)
    listItemFavListImgLeft.initBackgroundAssets(root.context, true)

    listItemFavListName.text = displayName(favorite, result)
    showText(listItemFavListClub, result?.club ?: favorite.club)
    showText(listItemFavListEvent, event?.captionTile?.let { fragment.viewModel.getI18nString(it) })
    val split = result?.lastTimedSplit
    showText(listItemFavListSplit, split?.name)
    showText(listItemFavListTime, split?.time)

    // Null without a configured event or image; the platform star drawables are used then.
    val starUrl = event?.getFinalImageUrl(if (isFavorite) "imgFavoriteActive" else "imgFavorite")
    // Cancels a pending load for a recycled row, so an older star image can't land after this one
    // is set.
    listItemFavListImgRight.dispose()
    if (starUrl != null) {
        listItemFavListImgRight.load(starUrl)
    } else {
        listItemFavListImgRight.setImageResource(
            if (isFavorite) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
        )
    }
}

private fun showText(view: android.widget.TextView, text: String?) {
    view.text = text
    // Blank texts are hidden like null ones, so a row with no club takes no space.
    view.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
}
