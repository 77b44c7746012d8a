/*
 * Forwards a click to AthleteDetailFragment.onBackButtonClick when mode is 0 and to
 * onFavoritesButtonClick for any other mode, passing the stored fragment and the clicked view.
 */
package de.cyverix.app.map.widget;

import android.view.View;

public final class AthleteDetailClickListener implements View.OnClickListener {

    /**
     * Supplied by the caller; only 0 is told apart.
     */
    public final int mode;

    public final AthleteDetailFragment fragment;

    public AthleteDetailClickListener(AthleteDetailFragment fragment, int mode) {

        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        switch (this.mode) {
            case 0:
                AthleteDetailFragment.onBackButtonClick(this.fragment, v);
                break;

            default:
                AthleteDetailFragment.onFavoritesButtonClick(this.fragment, v);
        }
    }
}
