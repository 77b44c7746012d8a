/*
 * Binds the tracking split row layout's three views, a LinearLayout row with a left and a right
 * MikaTextView, into final fields so callers skip repeated lookups. inflate adds the layout's
 * views directly into a required parent and then hands that parent to bind, so the binding's root
 * is the parent rather than a newly created view. bind looks up each id in a fixed order and fails
 * at the first one missing.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class TrackingSplitRowBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout trackingSplitRow;

  @NonNull
  public final MikaTextView trackingSplitRowLeft;

  @NonNull
  public final MikaTextView trackingSplitRowRight;

  private TrackingSplitRowBinding(@NonNull View rootView,
      @NonNull LinearLayout trackingSplitRow, @NonNull MikaTextView trackingSplitRowLeft,
      @NonNull MikaTextView trackingSplitRowRight) {
    this.rootView = rootView;
    this.trackingSplitRow = trackingSplitRow;
    this.trackingSplitRowLeft = trackingSplitRowLeft;
    this.trackingSplitRowRight = trackingSplitRowRight;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingSplitRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Because the layout is attached into parent and parent then becomes the search root, a null
    // parent would leave nothing to bind; this check fails early with a named message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tracking_split_row, parent);
    return bind(parent);
  }

  @NonNull
  public static TrackingSplitRowBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a jump target: each failed lookup breaks out while id still holds the
    // id that failed, and the code after the block reports it.
    missingId: {
      id = R.id.trackingSplitRow;
      LinearLayout trackingSplitRow = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (trackingSplitRow == null) {
        break missingId;
      }

      id = R.id.trackingSplitRowLeft;
      MikaTextView trackingSplitRowLeft = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingSplitRowLeft == null) {
        break missingId;
      }

      id = R.id.trackingSplitRowRight;
      MikaTextView trackingSplitRowRight = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingSplitRowRight == null) {
        break missingId;
      }

      return new TrackingSplitRowBinding(rootView, trackingSplitRow, trackingSplitRowLeft,
          trackingSplitRowRight);
    }
    // Reached only through a break, e.g. with trackingSplitRowLeft absent, id is
    // R.id.trackingSplitRowLeft and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
