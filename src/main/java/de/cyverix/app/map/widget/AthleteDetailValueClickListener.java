package de.cyverix.app.map.widget;

import android.view.View;

import com.android.billingclient.api.ProductDetails;

public final class AthleteDetailValueClickListener implements View.OnClickListener {

    public final int mode;

    public final AthleteDetailFragment fragment;
    public final Object value;

    public AthleteDetailValueClickListener(AthleteDetailFragment fragment, Object value, int mode) {

        this.mode = mode;
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {

        // value must be a ProductDetails for mode 0 and a String for any other mode. A mismatch
        // throws ClassCastException only when clicked, not at construction.
        switch (this.mode) {
            case 0:
                AthleteDetailFragment.onUnlockBuyClicked(this.fragment, (ProductDetails)this.value, v);
                break;

            default:
                InfoSectionBuilderKt.openUrlClick(this.fragment, (String)this.value, v);
        }
    }
}
