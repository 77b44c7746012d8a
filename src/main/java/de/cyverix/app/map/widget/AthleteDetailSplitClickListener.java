/*
 * Binds a fragment and a SplitResultData to a click. Mode 0 sends them to
 * FavoriteStateCallbackKt.removeFavoriteClick and any other mode to
 * AthleteDetailFragment.onPrivacyKeyConfirmClick, each with the clicked view appended.
 */
package de.cyverix.app.map.widget;

import android.view.View;

import de.cyverix.app.common.dom.SplitResultData;

public final class AthleteDetailSplitClickListener implements View.OnClickListener {

    public final int mode;

    public final AthleteDetailFragment fragment;
    public final SplitResultData data;

    public AthleteDetailSplitClickListener(AthleteDetailFragment fragment, SplitResultData splitResultData, int mode) {

        this.mode = mode;
        this.fragment = fragment;
        this.data = splitResultData;
    }

    @Override
    public final void onClick(View v) {

        // Only 0 selects removeFavoriteClick; every other mode value falls through to
        // onPrivacyKeyConfirmClick.
        switch (this.mode) {
            case 0:
                FavoriteStateCallbackKt.removeFavoriteClick(this.fragment, this.data, v);
                break;

            default:
                AthleteDetailFragment.onPrivacyKeyConfirmClick(this.fragment, this.data, v);
        }
    }
}
