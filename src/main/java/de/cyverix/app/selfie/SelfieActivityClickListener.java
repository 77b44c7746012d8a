/*
 * Routes a click to SelfieActivity.onCaptureButtonClick when mode is 0 and to
 * SelfieActivity.onBackButtonClick for any other mode, passing the stored activity and the clicked
 * view.
 */
package de.cyverix.app.selfie;

import android.view.View;

public final class SelfieActivityClickListener implements View.OnClickListener {

    public final int mode;
    public final SelfieActivity activity;

    public SelfieActivityClickListener(SelfieActivity activity, int mode) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        switch (this.mode) {
            case 0:
                SelfieActivity.onCaptureButtonClick(this.activity, v);
                break;

            default:
                SelfieActivity.onBackButtonClick(this.activity, v);
        }
    }
}
