/*
 * Dispatches a click to one of four static handlers, selected by the kind passed to the
 * constructor, handing each the stored target, the stored arg and the clicked view. Both objects
 * are held as Object and cast at click time, so a kind paired with the wrong types fails only when
 * the view is tapped.
 */
package de.cyverix.app.favorites;

import android.view.View;

import de.cyverix.app.common.data.FavoriteData;
import de.cyverix.app.meetings.MeetingListAdapter;
import de.cyverix.app.meetings.dom.MeetingItem;
import de.cyverix.app.tracking.dom.MyRaceInfoSection;
import de.cyverix.app.tracking.dom.MyRaceTutorialScreen;
import de.cyverix.app.tracking.fragment.TrackingInfoFragment;
import de.cyverix.app.tracking.tutorial.TutorialPagerFragment;

public final class FavoritesMultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    public FavoritesMultiClickListener(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0, 1 or 2 falls through to the tutorial screen handler.
        switch (kind) {
            case 0:
                FavoritesSearchAdapter.onFavoriteClick((FavoritesSearchAdapter) target, (FavoriteData) arg, view);
                return;
            case 1:
                MeetingListAdapter.onMeetingClick((MeetingItem) target, (MeetingListAdapter) arg, view);
                return;
            case 2:
                TrackingInfoFragment.openSection((MyRaceInfoSection) target, (TrackingInfoFragment) arg, view);
                return;
            default:
                TutorialPagerFragment.onScreenClick((MyRaceTutorialScreen) target, (TutorialPagerFragment) arg, view);
                return;
        }
    }
}
