/*
 * Gives typed access to the views of the info_section_default layout: a divider, a header and a
 * content text under a LinearLayout root. The inflate overloads build the tree and pass its root
 * to bind. bind finds the three children by ID and casts the two texts, then builds the binding.
 * The IDs divider, infoSectionHeader and infoSectionContent are the same ones
 * InfoSectionButtonBinding looks up, but this class requires neither a button nor a top layout.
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

import util.ViewBindings;

public final class InfoSectionDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View with no cast in bind, so any view class under this ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MikaTextView infoSectionContent;

  @NonNull
  public final MikaTextView infoSectionHeader;

  private InfoSectionDefaultBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull MikaTextView infoSectionContent, @NonNull MikaTextView infoSectionHeader) {
    this.rootView = rootView;
    this.divider = divider;
    this.infoSectionContent = infoSectionContent;
    this.infoSectionHeader = infoSectionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSectionDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSectionDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so it returns the layout root that bind needs. The
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.info_section_default, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSectionDefaultBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(id, rootView);
      if (divider == null) {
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

      // Runs only when all three views were found. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new InfoSectionDefaultBinding((LinearLayout) rootView, divider, infoSectionContent,
          infoSectionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
