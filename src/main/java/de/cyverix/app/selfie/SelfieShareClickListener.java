/*
 * Sends a click to SelfieShareActivity.onShareClicked for mode 0 and to
 * SelfieShareActivity.onBackClicked for every other mode, with the stored activity and the clicked
 * view as arguments.
 */
package de.cyverix.app.selfie;

import android.view.View;

public final class SelfieShareClickListener implements View.OnClickListener {

    public final int mode;

    public final SelfieShareActivity activity;

    public SelfieShareClickListener(SelfieShareActivity activity, int mode) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        switch (this.mode) {
            case 0:
                SelfieShareActivity.onShareClicked(this.activity, v);
                break;

            default:
                SelfieShareActivity.onBackClicked(this.activity, v);
        }
    }
}
