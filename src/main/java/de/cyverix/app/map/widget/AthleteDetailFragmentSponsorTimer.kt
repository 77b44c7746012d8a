/*
 * Opens sponsor links in an external viewer and shows sponsor images one after another in the race
 * time slot. Each run of the timer shows one entry and sets or clears its click target. It then
 * hands the next index to startSponsorImageTimer, using the shown entry's durationMs.
 */
package de.cyverix.app.map.widget

import android.content.Intent
import android.net.Uri
import android.view.View
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Scale
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.SponsorLink
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.currentCoroutineContext

/**
 * Sponsor links carousel logic for the athlete detail bottom sheet: opens external links and
 * rotates through the sponsor images at their configured intervals.
 */

internal fun AthleteDetailFragment.openSponsorLink(url: String, view: View) {
    meetingActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

internal suspend fun AthleteDetailFragment.runSponsorImageTimer(
    delay: Long,
    sponsorLinks: List<SponsorLink>,
    index: Int
) {
    delay(delay)
    // Stops here if the coroutine was cancelled during the wait, so a stale timer never touches
    // the view.
    currentCoroutineContext().ensureActive()
    binding?.bottomSheet?.raceTimeSponsorImage?.apply {
        val imageUrl = AppUtils.getImageUrl(sponsorLinks[index].imgDetailScreen)
        context.imageLoader.enqueue(
            ImageRequest.Builder(context)
                .data(imageUrl)
                .target(this)
                .crossfade(true)
                .scale(Scale.FIT)
                .build()
        )
    }
    val link = sponsorLinks[index].link
    val sponsorLinkClickListenerSet = if (link != null) {
        binding?.bottomSheet?.raceTimeSponsorImage?.setOnClickListener(
            SponsorLinkClickListener(link, this)
        )
        true
    } else false

    // Clearing the listener keeps a previous sponsor's link from staying on an image that has
    // none.
    if (!sponsorLinkClickListenerSet) {
        binding?.bottomSheet?.raceTimeSponsorImage?.setOnClickListener(null)
    }
    // Wraps back to the start: with three links, index 2 is followed by 0.
    val nextIndex = if (index + 1 >= sponsorLinks.size) 0 else index + 1
    startSponsorImageTimer(sponsorLinks[index].durationMs, sponsorLinks, nextIndex)
}
