/*
 * On every global layout pass, runs SelfieActivity's adjustOverlayFrame for mode 0 and
 * SelfiePreviewActivity.adjustOverlayFrame for any other mode.
 */
package de.cyverix.app.selfie;

import android.view.ViewTreeObserver;

public final class SelfieLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int mode;

    /**
     * Held as the base type and downcast per mode, so mode 0 needs a SelfieActivity and other
     * modes a SelfiePreviewActivity.
     */
    public final SelfieBaseActivity activity;

    public SelfieLayoutListener(SelfieBaseActivity activity, int mode) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {

        switch (this.mode) {
            case 0:
                ((SelfieActivity)this.activity).adjustOverlayFrame((SelfieActivity)this.activity);
                break;

            default:
                SelfiePreviewActivity.adjustOverlayFrame((SelfiePreviewActivity)this.activity);
        }
    }
}
