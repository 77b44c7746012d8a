/*
 * Provides typed access to the info_section_switch layout: a divider, a content text view and a
 * switch. inflate creates the tree from the resource and delegates to bind, which resolves the
 * three children by id in declaration order. The first one not found is reported by resource name
 * in a NullPointerException, so a returned holder never has a null field.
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
import de.cyverix.app.common.widget.MikaSwitch;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

/**
 * Instances are immutable and created only by bind, so the root and child references never change
 * after construction.
 */
public final class InfoSectionSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final MikaTextView infoSectionContent;

  @NonNull
  public final MikaSwitch infoSectionSwitch;

  private InfoSectionSwitchBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull MikaTextView infoSectionContent, @NonNull MikaSwitch infoSectionSwitch) {
    this.rootView = rootView;
    this.divider = divider;
    this.infoSectionContent = infoSectionContent;
    this.infoSectionSwitch = infoSectionSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSectionSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSectionSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, while the separate addView attaches the
    // root only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.info_section_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSectionSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoSectionContent;
      MikaTextView infoSectionContent = ViewBindings.findChildViewById(id, rootView);
      if (infoSectionContent == null) {
        break missingId;
      }

      id = R.id.infoSectionSwitch;
      MikaSwitch infoSectionSwitch = ViewBindings.findChildViewById(id, rootView);
      if (infoSectionSwitch == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's root type; a different root throws
      // ClassCastException.
      return new InfoSectionSwitchBinding((LinearLayout) rootView, divider, infoSectionContent,
          infoSectionSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
