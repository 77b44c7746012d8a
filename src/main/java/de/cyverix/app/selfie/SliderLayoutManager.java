/*
 * Lays out the carousel as a horizontal list, centres items with a LinearSnapHelper, and shrinks
 * each child by its distance from the centre after every layout and horizontal scroll. When
 * scrolling comes to rest, it finds the child nearest the centre and passes that child's layout
 * position to the callback, or NO_POSITION when there is no child.
 */
package de.cyverix.app.selfie;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The overlay carousel: a horizontal row that snaps its items to the centre, shrinks them with
 * their distance from it, and reports the centred item once scrolling stops.
 */
public class SliderLayoutManager extends LinearLayoutManager {

    public interface OnItemSelectedListener {
        void onItemSelected(int layoutPosition);
    }

    private OnItemSelectedListener callback;
    private RecyclerView recyclerView;

    public SliderLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public OnItemSelectedListener getCallback() {
        return callback;
    }

    public void setCallback(OnItemSelectedListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // LinearSnapHelper.attachToRecyclerView throws IllegalStateException if a fling listener
        // is already set, so the listener is cleared first; this also lets a later reattach
        // succeed.
        view.setOnFlingListener(null);
        new LinearSnapHelper().attachToRecyclerView(view);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleDownView();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleDownView();
        return scrolled;
    }

    /** Items at the centre keep their size; at the edge they are 70 % of it. */
    private void scaleDownView() {
        float middle = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // Distance is taken as a fraction of half the width, capped at 1. A width of 1000 and
            // a child centre of 750 give 250/500 = 0.5 and a scale of 0.85; a centre at 0 gives
            // 0.7. Math.max keeps a zero width from dividing by zero.
            float scale = 1f - 0.3f * Math.min(1f, Math.abs(middle - childMiddle) / Math.max(middle, 1f));
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state counts, so the callback fires once per settled scroll, after the
        // snap has centred an item.
        if (state != RecyclerView.SCROLL_STATE_IDLE || callback == null || recyclerView == null) {
            return;
        }
        float middle = recyclerView.getWidth() / 2f;
        View centred = null;
        float distance = Float.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float d = Math.abs(middle - (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f);
            if (d < distance) {
                distance = d;
                centred = child;
            }
        }
        callback.onItemSelected(centred == null ? RecyclerView.NO_POSITION : recyclerView.getChildLayoutPosition(centred));
    }
}
