/*
 * Binds the fragment_google_maps layout: a ConstraintLayout root holding a MapView and an
 * ImageButton. The inflate overloads create the root and pass it to bind. bind looks up both
 * children by id and either returns a fully populated instance or throws a NullPointerException
 * naming the first absent id.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;

import de.cyverix.app.R;

import util.ViewBindings;

public final class FragmentGoogleMapsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapView map;

  @NonNull
  public final ImageButton switchLocationMode;

  private FragmentGoogleMapsBinding(@NonNull ConstraintLayout rootView, @NonNull MapView map,
      @NonNull ImageButton switchLocationMode) {
    this.rootView = rootView;
    this.map = map;
    this.switchLocationMode = switchLocationMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoogleMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoogleMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_google_maps, parent, false);
    // With a null parent this throws NullPointerException, so attachToParent true needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoogleMapsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // The map is checked before switchLocationMode, so a layout missing both reports map.
    missingId: {
      id = R.id.map;
      MapView map = (MapView) ViewBindings.findChildViewById(id, rootView);
      if (map == null) {
        break missingId;
      }

      id = R.id.switchLocationMode;
      ImageButton switchLocationMode = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (switchLocationMode == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after both lookups, so a root of another
      // type fails with ClassCastException rather than the missing-id error.
      return new FragmentGoogleMapsBinding((ConstraintLayout) rootView, map, switchLocationMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
