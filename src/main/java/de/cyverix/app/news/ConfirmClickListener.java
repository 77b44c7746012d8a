/*
 * Dispatches a dialog button press to a static handler on one of three host types, passing the
 * dialog and the pressed button index.
 */
package de.cyverix.app.news;

import android.content.DialogInterface;

import de.cyverix.app.selfie.SelfieActivity;
import de.cyverix.app.tracking.TrackingFragment;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    /**
     * Cast on each click to NewsBaseFragment for mode 0, SelfieActivity for mode 1 and
     * TrackingFragment otherwise. A target of another type throws ClassCastException only when the
     * dialog is clicked.
     */
    public final Object target;

    public ConfirmClickListener(int mode, Object target) {

        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (this.mode) {
            case 0:
                NewsBaseFragment.onSubscribeClicked((NewsBaseFragment)this.target, dialog, which);
                break;

            case 1:
                SelfieActivity.onSettingsDialogClick((SelfieActivity)this.target, dialog, which);
                break;

            default:
                TrackingFragment.onLogoutConfirmed((TrackingFragment)this.target, dialog, which);
        }
    }
}
