/*
 * Gives typed access to the views of the fragment_tracking_predicted layout. Either inflate
 * overload builds the view tree from that layout and hands its root to bind, which finds each
 * required child by ID, casts it to its widget class and passes them all to the private
 * constructor. bind can also be called on a tree inflated elsewhere. A returned binding holds only
 * final, non-null references and no other state, so it stays tied to the one tree it was built
 * from.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class FragmentTrackingPredictedBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind requires it to be a ConstraintLayout, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final MikaTextView trackingInfoLabel0;

  @NonNull
  public final Space trackingPredictBottomSpace;

  @NonNull
  public final ConstraintLayout trackingPredictBox0;

  /**
   * Points at the same object as rootView, because bind assigns the root here instead of looking
   * up a child.
   */
  @NonNull
  public final ConstraintLayout trackingPredictMainView;

  @NonNull
  public final MikaTextView trackingPredictTvContent0;

  @NonNull
  public final MikaTextView trackingPredictTvLabel0;

  private FragmentTrackingPredictedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LinearLayout bottomLinearLayout,
      @NonNull MikaTextView trackingInfoLabel0, @NonNull Space trackingPredictBottomSpace,
      @NonNull ConstraintLayout trackingPredictBox0,
      @NonNull ConstraintLayout trackingPredictMainView,
      @NonNull MikaTextView trackingPredictTvContent0, @NonNull MikaTextView trackingPredictTvLabel0) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomLinearLayout = bottomLinearLayout;
    this.trackingInfoLabel0 = trackingInfoLabel0;
    this.trackingPredictBottomSpace = trackingPredictBottomSpace;
    this.trackingPredictBox0 = trackingPredictBox0;
    this.trackingPredictMainView = trackingPredictMainView;
    this.trackingPredictTvContent0 = trackingPredictTvContent0;
    this.trackingPredictTvLabel0 = trackingPredictTvLabel0;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingPredictedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingPredictedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attachment
    // is always refused here, so the call returns the inflated root itself, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_tracking_predicted, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingPredictedBinding bind(@NonNull View rootView) {
    // Holds the ID most recently tried, so after a break it names the first required view that was
    // not found. Because the lookups run in the order below, that order decides which ID is
    // reported when several are absent.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      // A view that exists under this ID but has another class fails the cast with a
      // ClassCastException, not with the missing-view error below.
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomLinearLayout;
      LinearLayout bottomLinearLayout = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (bottomLinearLayout == null) {
        break missingId;
      }

      id = R.id.trackingInfoLabel0;
      MikaTextView trackingInfoLabel0 = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingInfoLabel0 == null) {
        break missingId;
      }

      id = R.id.trackingPredictBottomSpace;
      Space trackingPredictBottomSpace = (Space) ViewBindings.findChildViewById(id, rootView);
      if (trackingPredictBottomSpace == null) {
        break missingId;
      }

      id = R.id.trackingPredictBox0;
      ConstraintLayout trackingPredictBox0 = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (trackingPredictBox0 == null) {
        break missingId;
      }

      // There is no lookup or null check here: the root itself is cast. A root that is not a
      // ConstraintLayout throws ClassCastException before the last two lookups run.
      ConstraintLayout trackingPredictMainView = (ConstraintLayout) rootView;

      id = R.id.trackingPredictTvContent0;
      MikaTextView trackingPredictTvContent0 = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingPredictTvContent0 == null) {
        break missingId;
      }

      id = R.id.trackingPredictTvLabel0;
      MikaTextView trackingPredictTvLabel0 = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingPredictTvLabel0 == null) {
        break missingId;
      }

      // Reached only when every child lookup succeeds. The same root object is passed twice.
      return new FragmentTrackingPredictedBinding((ConstraintLayout) rootView, bottomLayout,
          bottomLinearLayout, trackingInfoLabel0, trackingPredictBottomSpace, trackingPredictBox0,
          trackingPredictMainView, trackingPredictTvContent0, trackingPredictTvLabel0);
    }
    // Reached only through a break. If bottomLayout were absent, the name would read like
    // de.cyverix.app:id/bottomLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
