/*
 * Binds the info_section_text layout, exposing its divider and content text view. inflate builds
 * and optionally attaches the tree, then bind finds both children by id. If either lookup returns
 * null, bind reports the missing id by resource name through a NullPointerException instead of
 * returning a partial holder.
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

public final class InfoSectionTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final MikaTextView infoSectionContent;

  private InfoSectionTextBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull MikaTextView infoSectionContent) {
    this.rootView = rootView;
    this.divider = divider;
    this.infoSectionContent = infoSectionContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSectionTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSectionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_section_text, parent, false);
    // Attachment happens here rather than in the inflater call, so a null parent with
    // attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSectionTextBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      // The divider is checked first, so when both children are missing the error names the
      // divider.
      View divider = ViewBindings.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoSectionContent;
      MikaTextView infoSectionContent = ViewBindings.findChildViewById(id, rootView);
      if (infoSectionContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the return type of getRoot.
      return new InfoSectionTextBinding((LinearLayout) rootView, divider, infoSectionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
