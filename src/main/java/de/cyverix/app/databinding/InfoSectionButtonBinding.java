/*
 * Gives typed access to the views of the info_section_button layout: a divider, a header and a
 * content text, a button, and a top ConstraintLayout, all under a LinearLayout root. The inflate
 * overloads build that tree and hand its root to bind. bind looks up the five children by ID in a
 * fixed order and creates the binding only when every one is found. Otherwise it throws with the
 * first missing ID.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class InfoSectionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts whatever view class the layout places under this ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MikaButton infoSectionButton;

  @NonNull
  public final MikaTextView infoSectionContent;

  @NonNull
  public final MikaTextView infoSectionHeader;

  @NonNull
  public final ConstraintLayout topLayout;

  private InfoSectionButtonBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull MikaButton infoSectionButton, @NonNull MikaTextView infoSectionContent,
      @NonNull MikaTextView infoSectionHeader, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.infoSectionButton = infoSectionButton;
    this.infoSectionContent = infoSectionContent;
    this.infoSectionHeader = infoSectionHeader;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSectionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSectionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here. Attaching is left to the next lines so that
    // the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.info_section_button, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSectionButtonBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup before it runs, so the message after the block names the first
    // view missing.
    int id;
    missingId: {
      id = R.id.divider;
      // No cast is applied, so only a missing view can stop binding at this step.
      View divider = ViewBindings.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoSectionButton;
      MikaButton infoSectionButton = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (infoSectionButton == null) {
        break missingId;
      }

      id = R.id.infoSectionContent;
      MikaTextView infoSectionContent = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (infoSectionContent == null) {
        break missingId;
      }

      id = R.id.infoSectionHeader;
      MikaTextView infoSectionHeader = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (infoSectionHeader == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new InfoSectionButtonBinding((LinearLayout) rootView, divider, infoSectionButton,
          infoSectionContent, infoSectionHeader, topLayout);
    }
    // Turns the numeric ID into a name such as de.cyverix.app:id/topLayout for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
