/*
 * Wraps the info_section_race_time layout in a holder exposing its divider, header text view and
 * race time view. Both inflate overloads funnel into bind, which looks up each child by id in a
 * fixed order. bind constructs the holder only once all three are found; otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.common.widget.RaceTimeTextView;

import util.ViewBindings;

public final class InfoSectionRaceTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final MikaTextView infoSectionHeader;

  @NonNull
  public final RaceTimeTextView infoSectionRaceTimeTextView;

  private InfoSectionRaceTimeBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull MikaTextView infoSectionHeader,
      @NonNull RaceTimeTextView infoSectionRaceTimeTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.infoSectionHeader = infoSectionHeader;
    this.infoSectionRaceTimeTextView = infoSectionRaceTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSectionRaceTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSectionRaceTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so addView below does the attaching and parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.info_section_race_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSectionRaceTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run divider, header, race time view; if the header and race time view are both
    // absent, the message names only the header, since the break happens at the first null.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoSectionHeader;
      MikaTextView infoSectionHeader = ViewBindings.findChildViewById(id, rootView);
      if (infoSectionHeader == null) {
        break missingId;
      }

      id = R.id.infoSectionRaceTimeTextView;
      RaceTimeTextView infoSectionRaceTimeTextView = ViewBindings.findChildViewById(id, rootView);
      if (infoSectionRaceTimeTextView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type fails with
      // ClassCastException instead of the missing-view message.
      return new InfoSectionRaceTimeBinding((LinearLayout) rootView, divider, infoSectionHeader,
          infoSectionRaceTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
