/*
 * Binds the track_visibility_button layout: an image, four text views and a plain view under the
 * track color id. Its ids share the mapPoiButton prefix used by map_poi_button. It binds on the
 * parent that inflate attaches the layout to, so getRoot is that caller's container. bind looks
 * the six views up in field order and builds the binding only when each one is found; the first
 * missing one ends the search with an error naming its id.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class TrackVisibilityButtonBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MikaTextView mapPoiButtonFavorites;

  @NonNull
  public final ShapeableImageView mapPoiButtonImage;

  @NonNull
  public final MikaTextView mapPoiButtonOverlay;

  @NonNull
  public final MikaTextView mapPoiButtonSubtitle;

  @NonNull
  public final MikaTextView mapPoiButtonTitle;

  /**
   * Kept as a plain View because no cast is applied; any view type with this id is accepted.
   */
  @NonNull
  public final View mapPoiButtonTrackColor;

  private TrackVisibilityButtonBinding(@NonNull View rootView,
      @NonNull MikaTextView mapPoiButtonFavorites, @NonNull ShapeableImageView mapPoiButtonImage,
      @NonNull MikaTextView mapPoiButtonOverlay, @NonNull MikaTextView mapPoiButtonSubtitle,
      @NonNull MikaTextView mapPoiButtonTitle, @NonNull View mapPoiButtonTrackColor) {
    this.rootView = rootView;
    this.mapPoiButtonFavorites = mapPoiButtonFavorites;
    this.mapPoiButtonImage = mapPoiButtonImage;
    this.mapPoiButtonOverlay = mapPoiButtonOverlay;
    this.mapPoiButtonSubtitle = mapPoiButtonSubtitle;
    this.mapPoiButtonTitle = mapPoiButtonTitle;
    this.mapPoiButtonTrackColor = mapPoiButtonTrackColor;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackVisibilityButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout goes into the given parent, and that parent, not a new child, becomes the
    // binding's root.
    inflater.inflate(R.layout.track_visibility_button, parent);
    return bind(parent);
  }

  @NonNull
  public static TrackVisibilityButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.mapPoiButtonFavorites;
      MikaTextView mapPoiButtonFavorites = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (mapPoiButtonFavorites == null) {
        break missingId;
      }

      id = R.id.mapPoiButtonImage;
      // A ShapeableImageView is required here; a plain ImageView with this id would fail the cast
      // with a ClassCastException.
      ShapeableImageView mapPoiButtonImage = (ShapeableImageView) ViewBindings.findChildViewById(id, rootView);
      if (mapPoiButtonImage == null) {
        break missingId;
      }

      id = R.id.mapPoiButtonOverlay;
      MikaTextView mapPoiButtonOverlay = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (mapPoiButtonOverlay == null) {
        break missingId;
      }

      id = R.id.mapPoiButtonSubtitle;
      MikaTextView mapPoiButtonSubtitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (mapPoiButtonSubtitle == null) {
        break missingId;
      }

      id = R.id.mapPoiButtonTitle;
      MikaTextView mapPoiButtonTitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (mapPoiButtonTitle == null) {
        break missingId;
      }

      id = R.id.mapPoiButtonTrackColor;
      View mapPoiButtonTrackColor = ViewBindings.findChildViewById(id, rootView);
      if (mapPoiButtonTrackColor == null) {
        break missingId;
      }

      return new TrackVisibilityButtonBinding(rootView, mapPoiButtonFavorites, mapPoiButtonImage,
          mapPoiButtonOverlay, mapPoiButtonSubtitle, mapPoiButtonTitle, mapPoiButtonTrackColor);
    }
    // For example, if the image and the four text views are found but mapPoiButtonTrackColor is
    // absent, id still holds the mapPoiButtonTrackColor id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
