/*
 * Forwards a click with a stored string to one of two handlers; the mode is picked by constructor
 * argument order, not by a flag.
 */
package de.cyverix.app.map.widget;

import android.view.View;

public final class AthleteDetailTextClickListener implements View.OnClickListener {

    public final int mode;

    public final AthleteDetailFragment fragment;
    public final String text;

    /**
     * Text-first order sets mode 0, sending clicks to
     * AthleteDetailFragmentSponsorTimerKt.openSponsorLink.
     */
    public AthleteDetailTextClickListener(String text, AthleteDetailFragment fragment) {

        this.mode = 0;
        this.text = text;
        this.fragment = fragment;
    }

    /**
     * Fragment-first order sets mode 1, sending clicks to
     * AthleteDetailFragment.onParticipantButtonClick.
     */
    public AthleteDetailTextClickListener(AthleteDetailFragment fragment, String text) {

        this.mode = 1;
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {

        switch (this.mode) {
            case 0:
                AthleteDetailFragmentSponsorTimerKt.openSponsorLink(this.fragment, this.text, v);
                break;

            default:
                AthleteDetailFragment.onParticipantButtonClick(this.fragment, this.text, v);
        }
    }
}
