/*
 * Binds the tracking status line layout's nine views into final fields: two ConstraintLayout
 * containers, a status text, and three ImageButton and MikaTextView pairs for logout, map and the
 * tracking trigger. As in the other merge-style bindings here, inflate requires a parent, adds the
 * layout's views into it and binds against the parent itself. bind resolves every id in
 * declaration order and throws on the first one missing, so a binding exists only when all nine
 * views are present.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class TrackingStatusLineBinding {
  /**
   * Holds the parent given to inflate, or whatever view was given to bind, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final View rootView;

  /**
   * Typed as ConstraintLayout; bind casts the view found under R.id.linearLayout to that class, so
   * a view of another class fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ConstraintLayout trackingActiveLine;

  @NonNull
  public final MikaTextView trackingActiveText;

  /**
   * The three actions each have an ImageButton field followed by its MikaTextView label field; the
   * constructor and bind keep that same pairing order.
   */
  @NonNull
  public final ImageButton trackingStatusLineLogoutButton;

  @NonNull
  public final MikaTextView trackingStatusLineLogoutText;

  @NonNull
  public final ImageButton trackingStatusLineMapButton;

  @NonNull
  public final MikaTextView trackingStatusLineMapText;

  @NonNull
  public final ImageButton trackingStatusLineTrackingTriggerButton;

  @NonNull
  public final MikaTextView trackingStatusLineTrackingTriggerText;

  private TrackingStatusLineBinding(@NonNull View rootView,
      @NonNull ConstraintLayout linearLayout,
      @NonNull ConstraintLayout trackingActiveLine, @NonNull MikaTextView trackingActiveText,
      @NonNull ImageButton trackingStatusLineLogoutButton,
      @NonNull MikaTextView trackingStatusLineLogoutText,
      @NonNull ImageButton trackingStatusLineMapButton,
      @NonNull MikaTextView trackingStatusLineMapText,
      @NonNull ImageButton trackingStatusLineTrackingTriggerButton,
      @NonNull MikaTextView trackingStatusLineTrackingTriggerText) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.trackingActiveLine = trackingActiveLine;
    this.trackingActiveText = trackingActiveText;
    this.trackingStatusLineLogoutButton = trackingStatusLineLogoutButton;
    this.trackingStatusLineLogoutText = trackingStatusLineLogoutText;
    this.trackingStatusLineMapButton = trackingStatusLineMapButton;
    this.trackingStatusLineMapText = trackingStatusLineMapText;
    this.trackingStatusLineTrackingTriggerButton = trackingStatusLineTrackingTriggerButton;
    this.trackingStatusLineTrackingTriggerText = trackingStatusLineTrackingTriggerText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no attachToParent flag: the layout is always added to parent.
   */
  @NonNull
  public static TrackingStatusLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument form attaches the inflated views to parent and
    // returns parent, which is why bind receives parent and not the return value.
    inflater.inflate(R.layout.tracking_status_line, parent);
    return bind(parent);
  }

  @NonNull
  public static TrackingStatusLineBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so a break leaves id naming exactly the first
    // view not found.
    missingId: {
      id = R.id.linearLayout;
      ConstraintLayout linearLayout = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.trackingActiveLine;
      ConstraintLayout trackingActiveLine = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (trackingActiveLine == null) {
        break missingId;
      }

      id = R.id.trackingActiveText;
      MikaTextView trackingActiveText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingActiveText == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineLogoutButton;
      ImageButton trackingStatusLineLogoutButton = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (trackingStatusLineLogoutButton == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineLogoutText;
      MikaTextView trackingStatusLineLogoutText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingStatusLineLogoutText == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineMapButton;
      ImageButton trackingStatusLineMapButton = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (trackingStatusLineMapButton == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineMapText;
      MikaTextView trackingStatusLineMapText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingStatusLineMapText == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineTrackingTriggerButton;
      ImageButton trackingStatusLineTrackingTriggerButton = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (trackingStatusLineTrackingTriggerButton == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineTrackingTriggerText;
      MikaTextView trackingStatusLineTrackingTriggerText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingStatusLineTrackingTriggerText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; several arguments share a type, so a swapped
      // order here would still compile but bind the wrong views.
      return new TrackingStatusLineBinding(rootView, linearLayout, trackingActiveLine,
          trackingActiveText, trackingStatusLineLogoutButton, trackingStatusLineLogoutText,
          trackingStatusLineMapButton, trackingStatusLineMapText,
          trackingStatusLineTrackingTriggerButton, trackingStatusLineTrackingTriggerText);
    }
    // Turns the numeric id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
