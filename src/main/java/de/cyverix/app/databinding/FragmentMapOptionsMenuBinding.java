/*
 * Wraps the map options menu layout in a holder with a close button, a scroll view and a section
 * container as final fields. inflate creates the view tree and passes it to bind. bind looks up
 * the three views in order and throws naming the first missing id; otherwise it constructs the
 * holder, and getRoot returns the ConstraintLayout root.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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
public final class FragmentMapOptionsMenuBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * View name: {@code mapOptionsMenuClose}.
   */
  @NonNull
  public final ImageButton mapOptionsMenuClose;

  /**
   * Field name is the camel-case form of the layout id poi_menu_scroll_view, which is the id bind
   * must use when searching.
   */
  @NonNull
  public final ScrollView poiMenuScrollView;

  /**
   * View name: {@code sectionList}.
   */
  @NonNull
  public final LinearLayout sectionList;

  private FragmentMapOptionsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton mapOptionsMenuClose, @NonNull ScrollView poiMenuScrollView,
      @NonNull LinearLayout sectionList) {
    this.rootView = rootView;
    this.mapOptionsMenuClose = mapOptionsMenuClose;
    this.poiMenuScrollView = poiMenuScrollView;
    this.sectionList = sectionList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapOptionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapOptionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_map_options_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapOptionsMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run close button, scroll view, section list; the first null one ends the block with
    // id set to it, so with all three missing the message still names only mapOptionsMenuClose.
    missingId: {
      id = R.id.mapOptionsMenuClose;
      ImageButton mapOptionsMenuClose = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (mapOptionsMenuClose == null) {
        break missingId;
      }

      id = R.id.poi_menu_scroll_view;
      ScrollView poiMenuScrollView = (ScrollView) ViewBindings.findChildViewById(id, rootView);
      if (poiMenuScrollView == null) {
        break missingId;
      }

      id = R.id.sectionList;
      LinearLayout sectionList = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (sectionList == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentMapOptionsMenuBinding((ConstraintLayout) rootView, mapOptionsMenuClose,
          poiMenuScrollView, sectionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
