/*
 * Sends a dialog button press to TrackingFragment.onStartConfirmed when mode is 0 and to
 * TrackingFragment.onStopDialogConfirmed for any other mode, with the stored fragment, the dialog
 * and the button index.
 */
package de.cyverix.app.tracking;

import android.content.DialogInterface;

public final class TrackingDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final TrackingFragment fragment;

    public TrackingDialogClickListener(TrackingFragment trackingFragment, int mode) {

        this.mode = mode;
        this.fragment = trackingFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (this.mode) {
            case 0:
                TrackingFragment.onStartConfirmed(this.fragment, dialog, which);
                break;

            default:
                TrackingFragment.onStopDialogConfirmed(this.fragment, dialog, which);
        }
    }
}
