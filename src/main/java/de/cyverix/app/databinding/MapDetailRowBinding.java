/*
 * Holds typed references to the five views of the map_detail_row layout, so callers reach them
 * without their own id lookups. inflate adds the layout to a given parent and then calls bind on
 * that parent, so the parent becomes the root. bind finds each view by id in a fixed order and
 * builds an instance only when all five are found. Every field is final and set once by the
 * private constructor, and bind is the only caller of that constructor.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class MapDetailRowBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MikaTextView mapDetailRowAdditionalText;

  @NonNull
  public final MikaTextView mapDetailRowLeftText;

  @NonNull
  public final MikaTextView mapDetailRowMiddleText;

  @NonNull
  public final MikaTextView mapDetailRowRightText;

  /**
   * Typed as a plain View because bind only checks that it exists and applies no cast to it.
   */
  @NonNull
  public final View mapDetailRowSeparator;

  private MapDetailRowBinding(@NonNull View rootView,
      @NonNull MikaTextView mapDetailRowAdditionalText, @NonNull MikaTextView mapDetailRowLeftText,
      @NonNull MikaTextView mapDetailRowMiddleText, @NonNull MikaTextView mapDetailRowRightText,
      @NonNull View mapDetailRowSeparator) {
    this.rootView = rootView;
    this.mapDetailRowAdditionalText = mapDetailRowAdditionalText;
    this.mapDetailRowLeftText = mapDetailRowLeftText;
    this.mapDetailRowMiddleText = mapDetailRowMiddleText;
    this.mapDetailRowRightText = mapDetailRowRightText;
    this.mapDetailRowSeparator = mapDetailRowSeparator;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent fails here with a named
    // message instead of somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so bind must search parent rather
    // than a returned child.
    inflater.inflate(R.layout.map_detail_row, parent);
    return bind(parent);
  }

  @NonNull
  public static MapDetailRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.mapDetailRowAdditionalText;
      MikaTextView mapDetailRowAdditionalText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (mapDetailRowAdditionalText == null) {
        break missingId;
      }

      id = R.id.mapDetailRowLeftText;
      MikaTextView mapDetailRowLeftText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (mapDetailRowLeftText == null) {
        break missingId;
      }

      id = R.id.mapDetailRowMiddleText;
      MikaTextView mapDetailRowMiddleText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (mapDetailRowMiddleText == null) {
        break missingId;
      }

      id = R.id.mapDetailRowRightText;
      MikaTextView mapDetailRowRightText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (mapDetailRowRightText == null) {
        break missingId;
      }

      id = R.id.mapDetailRowSeparator;
      View mapDetailRowSeparator = ViewBindings.findChildViewById(id, rootView);
      if (mapDetailRowSeparator == null) {
        break missingId;
      }

      return new MapDetailRowBinding(rootView, mapDetailRowAdditionalText, mapDetailRowLeftText,
          mapDetailRowMiddleText, mapDetailRowRightText, mapDetailRowSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
