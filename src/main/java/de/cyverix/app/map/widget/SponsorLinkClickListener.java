/*
 * Forwards each click, with its stored url and fragment, to
 * AthleteDetailFragmentSponsorTimerKt.openSponsorLink. It does the same as mode 0 of
 * AthleteDetailTextClickListener, without a mode switch.
 */
package de.cyverix.app.map.widget;

import android.view.View;

public final class SponsorLinkClickListener implements View.OnClickListener {

    public final String url;

    public final AthleteDetailFragment fragment;

    public SponsorLinkClickListener(String url, AthleteDetailFragment fragment) {

        this.url = url;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        AthleteDetailFragmentSponsorTimerKt.openSponsorLink(this.fragment, this.url, v);
    }
}
