/*
 * Forwards a click to a position-based adapter handler: kind 0 goes to the favorites search
 * adapter, and every other kind goes to the product list adapter.
 */
package de.cyverix.app.favorites;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.cyverix.app.settings.IAPListAdapter;

public final class FavoritesPositionClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter target;
    public final int position;

    /**
     * The parameters come in a different order from the fields, and the position is fixed here
     * rather than read from the view when clicked.
     */
    public FavoritesPositionClickListener(RecyclerView.Adapter target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                FavoritesSearchAdapter.onPositionClick((FavoritesSearchAdapter) target, position, view);
                return;
            default:
                IAPListAdapter.consumeProductAt((IAPListAdapter) target, position, view);
                return;
        }
    }
}
