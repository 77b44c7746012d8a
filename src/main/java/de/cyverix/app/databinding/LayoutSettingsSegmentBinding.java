/*
 * Binds the layout_settings_segment layout: a title, a subtitle and a LinearLayout named
 * optionList nested inside the LinearLayout root. inflate produces the tree and hands it to bind,
 * which resolves the three children in the order optionList, subtitle, title. The holder is
 * constructed only when all are present; the first missing one is reported by resource name
 * through a NullPointerException.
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

public final class LayoutSettingsSegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child container distinct from the root; callers get it as this field, while getRoot returns
   * the outer layout.
   */
  @NonNull
  public final LinearLayout optionList;

  @NonNull
  public final MikaTextView segmentSubtitle;

  @NonNull
  public final MikaTextView segmentTitle;

  private LayoutSettingsSegmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout optionList, @NonNull MikaTextView segmentSubtitle,
      @NonNull MikaTextView segmentTitle) {
    this.rootView = rootView;
    this.optionList = optionList;
    this.segmentSubtitle = segmentSubtitle;
    this.segmentTitle = segmentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingsSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingsSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends its layout params during inflation; attaching is done by addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_settings_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingsSegmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.optionList;
      LinearLayout optionList = ViewBindings.findChildViewById(id, rootView);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.segmentSubtitle;
      MikaTextView segmentSubtitle = ViewBindings.findChildViewById(id, rootView);
      if (segmentSubtitle == null) {
        break missingId;
      }

      id = R.id.segmentTitle;
      MikaTextView segmentTitle = ViewBindings.findChildViewById(id, rootView);
      if (segmentTitle == null) {
        break missingId;
      }

      // The cast ties bind to layouts whose root is a LinearLayout; otherwise a ClassCastException
      // escapes.
      return new LayoutSettingsSegmentBinding((LinearLayout) rootView, optionList, segmentSubtitle,
          segmentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
