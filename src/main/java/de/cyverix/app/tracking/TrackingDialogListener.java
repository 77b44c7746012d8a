/*
 * Holds no fragment, unlike TrackingDialogClickListener. Mode 0 calls the static
 * TrackingFragment.onStartDialogIgnored and any other mode
 * TrackingFragment.onGpsDeniedDialogDismissed, each with only the dialog and button index.
 */
package de.cyverix.app.tracking;

import android.content.DialogInterface;

public final class TrackingDialogListener implements DialogInterface.OnClickListener {

    public final int mode;

    public TrackingDialogListener(int mode) {

        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (this.mode) {
            case 0:
                TrackingFragment.onStartDialogIgnored(dialog, which);
                break;

            default:
                TrackingFragment.onGpsDeniedDialogDismissed(dialog, which);
        }
    }
}
