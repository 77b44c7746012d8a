/*
 * Binds a layout holding two GridLayouts, each with a TextView title, and returns them as final
 * fields of an immutable holder. inflate builds the tree and calls bind. bind looks up the four
 * views in a fixed order and either constructs the holder or throws naming the first missing id.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;

import util.ViewBindings;

/**
 * A view binding holder for a layout file.
 *
 * Each view in this layout will be available here. The variable name will be based on the
 * view's id.
 */
public final class FragmentPoiMenuBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the plain android.widget.GridLayout, so a layout using a different GridLayout class at
   * this id would fail the cast in bind.
   */
  @NonNull
  public final GridLayout mapPOIMenuGrid;

  @NonNull
  public final TextView mapPOIMenuTitle;

  @NonNull
  public final GridLayout mapStyleGrid;

  @NonNull
  public final TextView mapStyleTitle;

  private FragmentPoiMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridLayout mapPOIMenuGrid, @NonNull TextView mapPOIMenuTitle,
      @NonNull GridLayout mapStyleGrid, @NonNull TextView mapStyleTitle) {
    this.rootView = rootView;
    this.mapPOIMenuGrid = mapPOIMenuGrid;
    this.mapPOIMenuTitle = mapPOIMenuTitle;
    this.mapStyleGrid = mapStyleGrid;
    this.mapStyleTitle = mapStyleTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent; the add
    // below needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_poi_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order is menu grid, menu title, style grid, style title; the message reports the
    // earliest one that comes back null.
    missingId: {
      id = R.id.mapPOIMenuGrid;
      GridLayout mapPOIMenuGrid = (GridLayout) ViewBindings.findChildViewById(id, rootView);
      if (mapPOIMenuGrid == null) {
        break missingId;
      }

      id = R.id.mapPOIMenuTitle;
      TextView mapPOIMenuTitle = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (mapPOIMenuTitle == null) {
        break missingId;
      }

      id = R.id.mapStyleGrid;
      GridLayout mapStyleGrid = (GridLayout) ViewBindings.findChildViewById(id, rootView);
      if (mapStyleGrid == null) {
        break missingId;
      }

      id = R.id.mapStyleTitle;
      TextView mapStyleTitle = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (mapStyleTitle == null) {
        break missingId;
      }

      // Needs all four views found and a ConstraintLayout root.
      return new FragmentPoiMenuBinding((ConstraintLayout) rootView, mapPOIMenuGrid, mapPOIMenuTitle,
          mapStyleGrid, mapStyleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
