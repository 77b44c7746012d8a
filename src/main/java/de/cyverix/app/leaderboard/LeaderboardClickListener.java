/*
 * Selects one of four static handlers by kind and calls it with the stored objects and the clicked
 * view, casting each object only at click time.
 */
package de.cyverix.app.leaderboard;

import poi.PoiMenuEntry;

import android.view.View;

import de.cyverix.app.common.dom.modules.TrackingModule;
import de.cyverix.app.leaderboard.dom.Leader;
import de.cyverix.app.map.fragments.PoiMenuFragment;
import de.cyverix.app.news.NewsAdapter;
import de.cyverix.app.news.dom.NewsItem;
import de.cyverix.app.tracking.LoginFragment;

public final class LeaderboardClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    public LeaderboardClickListener(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0, 1 or 2 reaches the module handler.
        switch (kind) {
            case 0:
                LeaderboardListAdapter.onLeaderClick((Leader) target, (LeaderboardListAdapter) arg, view);
                return;
            case 1:
                PoiMenuFragment.onEntryClick((PoiMenuFragment) target, (PoiMenuEntry) arg, view);
                return;
            case 2:
                // The arguments are swapped relative to the fields: arg must hold the adapter and
                // target the news item.
                NewsAdapter.onItemActionClick((NewsAdapter) arg, (NewsItem) target, view);
                return;
            default:
                LoginFragment.onModuleClick((TrackingModule) target, (LoginFragment) arg, view);
                return;
        }
    }
}
