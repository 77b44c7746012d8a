/*
 * Passes every focus change of the view it is attached to, together with the stored binding and
 * fragment, to AthleteDetailFragment.onPrivacyKeyFocusChange.
 */
package de.cyverix.app.map.widget;

import android.view.View;

import de.cyverix.app.databinding.FragmentAthleteDetailBinding;

public final class AthleteDetailFocusListener implements View.OnFocusChangeListener {

    public final FragmentAthleteDetailBinding binding;

    public final AthleteDetailFragment fragment;

    public AthleteDetailFocusListener(AthleteDetailFragment fragment, FragmentAthleteDetailBinding fragmentAthleteDetailBinding) {

        this.binding = fragmentAthleteDetailBinding;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

        AthleteDetailFragment.onPrivacyKeyFocusChange(this.binding, this.fragment, v, hasFocus);
    }
}
