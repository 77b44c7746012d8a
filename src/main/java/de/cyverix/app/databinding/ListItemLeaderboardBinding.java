/*
 * Binds the views of one leaderboard list row. inflate loads the list_item_leaderboard layout and
 * hands its root to bind. bind looks up six required children by id and wraps them, together with
 * the root, in a holder whose fields cannot be reassigned. bind can also be called directly on a
 * view inflated elsewhere. Callers reach the child views through the public final fields and reach
 * the root through getRoot.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.InitialsButton;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

/**
 * Instances are created only inside bind, after every lookup has returned a view, so no field of a
 * constructed binding is null.
 */
public final class ListItemLeaderboardBinding {
    /**
     * Holds the same object that was passed to bind. It is kept private so callers reach it
     * through getRoot, typed as LinearLayoutCompat.
     */
    private final LinearLayoutCompat rootView;
    public final LinearLayoutCompat listItemLeaderboardCenter;
    public final MikaTextView listItemLeaderboardName;
    public final MikaTextView listItemLeaderboardSplitDiff;
    public final MikaTextView listItemLeaderboardSplitTime;
    public final InitialsButton listItemLeaderboardimgLeft;
    public final ImageView listItemLeaderboardimgRight;

    private ListItemLeaderboardBinding(LinearLayoutCompat linearLayoutCompat, LinearLayoutCompat linearLayoutCompat2, MikaTextView mikaTextView, MikaTextView mikaTextView2, MikaTextView mikaTextView3, InitialsButton initialsButton, ImageView imageView) {
        this.rootView = linearLayoutCompat;
        this.listItemLeaderboardCenter = linearLayoutCompat2;
        this.listItemLeaderboardName = mikaTextView;
        this.listItemLeaderboardSplitDiff = mikaTextView2;
        this.listItemLeaderboardSplitTime = mikaTextView3;
        this.listItemLeaderboardimgLeft = initialsButton;
        this.listItemLeaderboardimgRight = imageView;
    }

    public static ListItemLeaderboardBinding bind(View view) {
        // missingId is set to each id just before that id is looked up, so when a lookup returns
        // null the exception below names that id. For example, if center and name are found but
        // split_diff is not, the message names list_item_leaderboard_split_diff.
        int missingId = R.id.list_item_leaderboard_center;
        // Each cast assumes the layout declares that widget type under the id. A different type
        // fails with ClassCastException rather than the missing-view message.
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(R.id.list_item_leaderboard_center, view);
        if (linearLayoutCompat != null) {
            missingId = R.id.list_item_leaderboard_name;
            MikaTextView mikaTextView = (MikaTextView) ViewBindings.findChildViewById(R.id.list_item_leaderboard_name, view);
            if (mikaTextView != null) {
                missingId = R.id.list_item_leaderboard_split_diff;
                MikaTextView mikaTextView2 = (MikaTextView) ViewBindings.findChildViewById(R.id.list_item_leaderboard_split_diff, view);
                if (mikaTextView2 != null) {
                    missingId = R.id.list_item_leaderboard_split_time;
                    MikaTextView mikaTextView3 = (MikaTextView) ViewBindings.findChildViewById(R.id.list_item_leaderboard_split_time, view);
                    if (mikaTextView3 != null) {
                        missingId = R.id.list_item_leaderboardimg_left;
                        InitialsButton initialsButton = (InitialsButton) ViewBindings.findChildViewById(R.id.list_item_leaderboardimg_left, view);
                        if (initialsButton != null) {
                            missingId = R.id.list_item_leaderboardimg_right;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(R.id.list_item_leaderboardimg_right, view);
                            if (imageView != null) {
                                // The root is cast, not looked up, so bind expects the view it is
                                // given to be the layout's LinearLayoutCompat root.
                                return new ListItemLeaderboardBinding((LinearLayoutCompat) view, linearLayoutCompat, mikaTextView, mikaTextView2, mikaTextView3, initialsButton, imageView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ListItemLeaderboardBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent and false, so the addView branch is never taken and the root comes back
        // detached.
        return inflate(layoutInflater, null, false);
    }

    public static ListItemLeaderboardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given to the inflater, but attach is forced to false, so the parent only
        // supplies layout params. Attaching happens through addView below when requested, and
        // attachToParent true with a null parent throws there.
        View inflate = layoutInflater.inflate(R.layout.list_item_leaderboard, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
