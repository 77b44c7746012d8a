/*
 * Inflates or wraps the info layout, whose root is a LinearLayout, and exposes it along with two
 * child sections found by id. bind returns an instance only if both lookups succeed, and otherwise
 * throws, naming the first id it could not find.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.cyverix.app.R;

import util.ViewBindings;

public final class FragmentTrackingInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id. bind fills this field with the root view itself, so it refers to the same
   * object that getRoot returns.
   */
  @NonNull
  public final LinearLayout trackingInfoMain;

  @NonNull
  public final LinearLayout trackingInfoSection0;

  @NonNull
  public final LinearLayout trackingRaceInfoSectionList;

  private FragmentTrackingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout trackingInfoMain, @NonNull LinearLayout trackingInfoSection0,
      @NonNull LinearLayout trackingRaceInfoSectionList) {
    this.rootView = rootView;
    this.trackingInfoMain = trackingInfoMain;
    this.trackingInfoSection0 = trackingInfoSection0;
    this.trackingRaceInfoSectionList = trackingRaceInfoSectionList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller must add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The optional attach happens next, so bind gets the
    // layout root.
    View root = inflater.inflate(R.layout.fragment_tracking_info, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once. The result becomes trackingInfoMain.
      LinearLayout linearLayout = (LinearLayout) rootView;

      // Only these two ids are checked, in this order. A null result breaks out of the block with
      // id still naming the failed view.
      id = R.id.trackingInfoSection0;
      LinearLayout trackingInfoSection0 = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (trackingInfoSection0 == null) {
        break missingId;
      }

      id = R.id.trackingRaceInfoSectionList;
      LinearLayout trackingRaceInfoSectionList = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (trackingRaceInfoSectionList == null) {
        break missingId;
      }

      return new FragmentTrackingInfoBinding((LinearLayout) rootView, linearLayout,
          trackingInfoSection0, trackingRaceInfoSectionList);
    }
    // getResourceName gives the full package:type/entry name for the message. If both sections are
    // missing, only trackingInfoSection0 is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
