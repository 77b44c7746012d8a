/*
 * Inflates or wraps the diff layout, whose root is a ScrollView, and resolves eight child views by
 * id into final fields. Both inflate overloads end in bind, which checks the ids in declaration
 * order and returns an instance only when all of them are found. Otherwise it throws for the first
 * id whose lookup returned null. Each result is cast to the type of its field, so a view found
 * with a different widget type fails with ClassCastException instead.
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

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class FragmentTrackingDiffBinding {
  /**
   * Unlike the other root fields here, this is typed ScrollView, and getRoot returns that type.
   * bind casts the given root accordingly.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  /**
   * Cast to android.widget.Space in bind, so the layout must declare a Space under this id.
   */
  @NonNull
  public final Space trackingDiffBottomSpace;

  @NonNull
  public final ConstraintLayout trackingDiffBox0;

  @NonNull
  public final ConstraintLayout trackingDiffMainView;

  @NonNull
  public final MikaTextView trackingDiffTvContent0;

  @NonNull
  public final MikaTextView trackingDiffTvLabel0;

  @NonNull
  public final MikaTextView trackingInfoLabel0;

  /**
   * Private, so instances exist only after bind has found all eight views.
   */
  private FragmentTrackingDiffBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LinearLayout bottomLinearLayout,
      @NonNull Space trackingDiffBottomSpace, @NonNull ConstraintLayout trackingDiffBox0,
      @NonNull ConstraintLayout trackingDiffMainView, @NonNull MikaTextView trackingDiffTvContent0,
      @NonNull MikaTextView trackingDiffTvLabel0, @NonNull MikaTextView trackingInfoLabel0) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomLinearLayout = bottomLinearLayout;
    this.trackingDiffBottomSpace = trackingDiffBottomSpace;
    this.trackingDiffBox0 = trackingDiffBox0;
    this.trackingDiffMainView = trackingDiffMainView;
    this.trackingDiffTvContent0 = trackingDiffTvContent0;
    this.trackingDiffTvLabel0 = trackingDiffTvLabel0;
    this.trackingInfoLabel0 = trackingInfoLabel0;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingDiffBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, adding getRoot to a container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingDiffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater. The parent only shapes the layout params,
    // and the optional attach follows, so bind always sees the ScrollView root.
    View root = inflater.inflate(R.layout.fragment_tracking_diff, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true, otherwise it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingDiffBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this labeled block, which skips the return. id
    // is reassigned just before every lookup, so it names the view that failed.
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

      id = R.id.trackingDiffBottomSpace;
      Space trackingDiffBottomSpace = (Space) ViewBindings.findChildViewById(id, rootView);
      if (trackingDiffBottomSpace == null) {
        break missingId;
      }

      id = R.id.trackingDiffBox0;
      ConstraintLayout trackingDiffBox0 = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (trackingDiffBox0 == null) {
        break missingId;
      }

      // trackingDiffMainView is looked up after trackingDiffBox0 even though it is declared later
      // in the layout binding's parameter order only by coincidence. The check order here decides
      // which missing id is reported when several are absent.
      id = R.id.trackingDiffMainView;
      ConstraintLayout trackingDiffMainView = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (trackingDiffMainView == null) {
        break missingId;
      }

      id = R.id.trackingDiffTvContent0;
      MikaTextView trackingDiffTvContent0 = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingDiffTvContent0 == null) {
        break missingId;
      }

      id = R.id.trackingDiffTvLabel0;
      MikaTextView trackingDiffTvLabel0 = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingDiffTvLabel0 == null) {
        break missingId;
      }

      id = R.id.trackingInfoLabel0;
      MikaTextView trackingInfoLabel0 = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingInfoLabel0 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast to ScrollView runs here, so a root
      // of another type fails only after the children were resolved.
      return new FragmentTrackingDiffBinding((ScrollView) rootView, bottomLayout, bottomLinearLayout,
          trackingDiffBottomSpace, trackingDiffBox0, trackingDiffMainView, trackingDiffTvContent0,
          trackingDiffTvLabel0, trackingInfoLabel0);
    }
    // getResourceName produces the full package:type/entry name of the failed id. For example, if
    // bottomLayout is absent, the message names it regardless of what else is missing, because it
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
