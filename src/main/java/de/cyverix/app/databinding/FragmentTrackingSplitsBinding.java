/*
 * Gives typed access to the views of the fragment_tracking_splits layout, whose root is a
 * ScrollView. The inflate overloads build the tree from that layout and pass its root to bind.
 * bind looks up eight required children by ID in a fixed order, casts each to its widget class and
 * only then calls the private constructor, so a returned binding never holds a null field. The
 * ConstraintLayout exposed as trackingSplitsMainView is a child found by ID beneath the root, not
 * the root itself.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class FragmentTrackingSplitsBinding implements ViewBinding {
  /**
   * ScrollView root returned by getRoot. Every other field refers to a view found beneath it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final MikaTextView trackingInfoLabel0;

  @NonNull
  public final Space trackingSplitsBottomSpace;

  @NonNull
  public final ConstraintLayout trackingSplitsBox0;

  /**
   * Found by ID beneath the ScrollView root, so it is a different object from rootView.
   */
  @NonNull
  public final ConstraintLayout trackingSplitsMainView;

  @NonNull
  public final MikaTextView trackingSplitsTvContent0;

  @NonNull
  public final MikaTextView trackingSplitsTvLabel0;

  private FragmentTrackingSplitsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LinearLayout bottomLinearLayout,
      @NonNull MikaTextView trackingInfoLabel0, @NonNull Space trackingSplitsBottomSpace,
      @NonNull ConstraintLayout trackingSplitsBox0,
      @NonNull ConstraintLayout trackingSplitsMainView,
      @NonNull MikaTextView trackingSplitsTvContent0, @NonNull MikaTextView trackingSplitsTvLabel0) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomLinearLayout = bottomLinearLayout;
    this.trackingInfoLabel0 = trackingInfoLabel0;
    this.trackingSplitsBottomSpace = trackingSplitsBottomSpace;
    this.trackingSplitsBox0 = trackingSplitsBox0;
    this.trackingSplitsMainView = trackingSplitsMainView;
    this.trackingSplitsTvContent0 = trackingSplitsTvContent0;
    this.trackingSplitsTvLabel0 = trackingSplitsTvLabel0;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingSplitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment. The root then carries no layout
    // parameters from any container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingSplitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always refused in this call so that the returned view is the layout root,
    // which is what bind expects. The parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_tracking_splits, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, so callers asking for attachment must
      // pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingSplitsBinding bind(@NonNull View rootView) {
    // Tracks the last ID tried. When a lookup returns null, the break leaves this set to that ID
    // for the exception message.
    int id;
    missingId: {
      id = R.id.bottomLayout;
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

      id = R.id.trackingSplitsBottomSpace;
      // Java casts accept subclasses, so any Space subclass declared under this ID also passes. An
      // unrelated class throws ClassCastException instead.
      Space trackingSplitsBottomSpace = (Space) ViewBindings.findChildViewById(id, rootView);
      if (trackingSplitsBottomSpace == null) {
        break missingId;
      }

      id = R.id.trackingSplitsBox0;
      ConstraintLayout trackingSplitsBox0 = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (trackingSplitsBox0 == null) {
        break missingId;
      }

      id = R.id.trackingSplitsMainView;
      ConstraintLayout trackingSplitsMainView = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (trackingSplitsMainView == null) {
        break missingId;
      }

      id = R.id.trackingSplitsTvContent0;
      MikaTextView trackingSplitsTvContent0 = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingSplitsTvContent0 == null) {
        break missingId;
      }

      id = R.id.trackingSplitsTvLabel0;
      MikaTextView trackingSplitsTvLabel0 = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingSplitsTvLabel0 == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all lookups have passed. A root of another
      // type therefore fails with ClassCastException rather than the missing-view error.
      return new FragmentTrackingSplitsBinding((ScrollView) rootView, bottomLayout,
          bottomLinearLayout, trackingInfoLabel0, trackingSplitsBottomSpace, trackingSplitsBox0,
          trackingSplitsMainView, trackingSplitsTvContent0, trackingSplitsTvLabel0);
    }
    // Resources.getResourceName gives the package:type/entry form, for example
    // de.cyverix.app:id/trackingSplitsBox0 when that child is absent. An ID unknown to the
    // resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
