package de.cyverix.app.map.widget

import android.view.View

/**
 * Opens a sponsor link in a browser (or external app) when the sponsor image is clicked.
 */

internal class SponsorLinkClickListener(
    private val link: String,
    private val fragment: AthleteDetailFragment
) : View.OnClickListener {
    /**
     * Passes the click to the fragment, which starts an ACTION_VIEW intent for the link.
     */
    override fun onClick(view: View) = fragment.openSponsorLink(link, view)
}
