/*
 * Routes a view click to one of five static handlers in other screens, chosen by the kind code
 * given at construction. The target and arg objects are stored untyped and cast only in onClick,
 * so whoever creates the listener must pair each kind with the matching object types, or the click
 * throws ClassCastException.
 */
package de.cyverix.app.favorites;

import android.view.View;

import de.cyverix.app.common.data.FavoriteData;
import de.cyverix.app.common.dom.AthleteDetailInfoSection;
import de.cyverix.app.common.widget.MikaEditText;
import de.cyverix.app.map.MapDetailsButtonItem;
import de.cyverix.app.map.widget.AthleteDetailFragment;
import de.cyverix.app.news.NewsAdapter;
import de.cyverix.app.news.dom.NewsItem;
import de.cyverix.app.tracking.LoginFragment;
import de.cyverix.app.tracking.fragment.TrackingInfoFragment;

public final class FavoritesClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    public FavoritesClickListener(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 3 each have their own case, and every other value, including negatives,
        // reaches the URL handler. Case 1 passes the section as target and the fragment as arg,
        // unlike its neighbors.
        switch (kind) {
            case 0:
                FavoritesFragment.onFavoriteClick((FavoritesFragment) target, (FavoriteData) arg, view);
                return;
            case 1:
                MapDetailsButtonItem.onSectionButtonClick((AthleteDetailInfoSection) target, (AthleteDetailFragment) arg, view);
                return;
            case 2:
                NewsAdapter.onItemClick((NewsAdapter) target, (NewsItem) arg, view);
                return;
            case 3:
                LoginFragment.onInputActionClick((LoginFragment) target, (MikaEditText) arg, view);
                return;
            default:
                TrackingInfoFragment.openUrl((String) target, (TrackingInfoFragment) arg, view);
                return;
        }
    }
}
