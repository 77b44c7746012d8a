/*
 * Wraps the map_poi_button layout and exposes its image and text views as typed fields. inflate
 * attaches the layout to the given parent and binds on that parent; bind checks for the image
 * first and then the text, and throws naming the first id it fails to find.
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

public final class MapPoiButtonBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView mapPoiButtonImage;

  @NonNull
  public final MikaTextView mapPoiButtonText;

  private MapPoiButtonBinding(@NonNull View rootView,
      @NonNull ShapeableImageView mapPoiButtonImage, @NonNull MikaTextView mapPoiButtonText) {
    this.rootView = rootView;
    this.mapPoiButtonImage = mapPoiButtonImage;
    this.mapPoiButtonText = mapPoiButtonText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPoiButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.map_poi_button, parent);
    // Passing parent makes it the binding's root, so getRoot returns the same container the caller
    // supplied.
    return bind(parent);
  }

  @NonNull
  public static MapPoiButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.mapPoiButtonImage;
      // A view with this id but of another type fails the cast with a ClassCastException, not with
      // the missing-view error below.
      ShapeableImageView mapPoiButtonImage = (ShapeableImageView) ViewBindings.findChildViewById(id, rootView);
      if (mapPoiButtonImage == null) {
        break missingId;
      }

      id = R.id.mapPoiButtonText;
      MikaTextView mapPoiButtonText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (mapPoiButtonText == null) {
        break missingId;
      }

      return new MapPoiButtonBinding(rootView, mapPoiButtonImage, mapPoiButtonText);
    }
    // getResourceName turns the int id into its resource name, so the message shows the id's name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
