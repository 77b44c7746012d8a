/*
 * Maps a kind code to one of four static click handlers, passing the stored target and arg after
 * casting them to the types that kind expects. The casts run only on click, so a mismatched
 * pairing shows up then as a ClassCastException.
 */
package de.cyverix.app.favorites;

import android.view.View;

import de.cyverix.app.common.data.FavoriteData;
import de.cyverix.app.common.dom.Filter;
import de.cyverix.app.leaderboard.LeaderboardFragment;
import de.cyverix.app.tracking.dom.MyRaceTutorialScreen;
import de.cyverix.app.tracking.tutorial.TutorialPagerFragment;
import de.cyverix.app.tutorial.TutorialScreenFragment;
import de.cyverix.app.tutorial.dom.TutorialContent;

public final class FavoritesTutorialClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    public FavoritesTutorialClickListener(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        // Kinds above 2 or below 0 all go to the tutorial content handler.
        switch (kind) {
            case 0:
                FavoritesListAdapter.onFavoriteClick((FavoritesListAdapter) target, (FavoriteData) arg, view);
                return;
            case 1:
                LeaderboardFragment.onFilterClick((LeaderboardFragment) target, (Filter) arg, view);
                return;
            case 2:
                // Here arg is passed first and target second, so the creator must store the
                // fragment as target and the screen as arg.
                TutorialPagerFragment.onScreenActionClick((MyRaceTutorialScreen) arg, (TutorialPagerFragment) target, view);
                return;
            default:
                TutorialScreenFragment.onContentClick((TutorialScreenFragment) target, (TutorialContent) arg, view);
                return;
        }
    }
}
