/*
 * Turns the info_section_image layout into a holder of typed view references. inflate builds the
 * tree from the layout resource, optionally attaches it to a parent, and passes the root to bind.
 * bind resolves the divider and image view by id before calling the private constructor. bind also
 * works on a tree inflated elsewhere, and any absent child aborts with a NullPointerException
 * naming its resource.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;

import util.ViewBindings;

public final class InfoSectionImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView infoSectionImageButton;

  private InfoSectionImageBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView infoSectionImageButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.infoSectionImageButton = infoSectionImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSectionImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSectionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is still passed so the inflater can build layout params from it, but attachment is
    // left to the addView below; a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.info_section_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSectionImageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoSectionImageButton;
      ImageView infoSectionImageButton = ViewBindings.findChildViewById(id, rootView);
      if (infoSectionImageButton == null) {
        break missingId;
      }

      return new InfoSectionImageBinding((LinearLayout) rootView, divider, infoSectionImageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
