/*
 * Binds the list_item_dropdown_filter layout, exposing an AutoCompleteTextView, a chip and a
 * header text view under a LinearLayout root. Both inflate overloads end in bind, which checks the
 * three children in that order and only then constructs the holder, so callers never see a null
 * field. The first child not found becomes the resource name in a NullPointerException.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaChip;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class ListItemDropdownFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final MikaChip chip;

  @NonNull
  public final MikaTextView header;

  private ListItemDropdownFilterBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteTextView, @NonNull MikaChip chip,
      @NonNull MikaTextView header) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.chip = chip;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDropdownFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to add the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDropdownFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params during inflation while addView below performs the attach, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_dropdown_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDropdownFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Example: if the chip and header are both missing, the chip check breaks first, so the
      // message names only the chip id.
      id = R.id.autoCompleteTextView;
      AutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(id, rootView);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.chip;
      MikaChip chip = ViewBindings.findChildViewById(id, rootView);
      if (chip == null) {
        break missingId;
      }

      id = R.id.header;
      MikaTextView header = ViewBindings.findChildViewById(id, rootView);
      if (header == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ListItemDropdownFilterBinding((LinearLayout) rootView, autoCompleteTextView, chip,
          header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
