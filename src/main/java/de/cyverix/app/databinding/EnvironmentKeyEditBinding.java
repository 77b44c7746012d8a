/*
 * Wraps the inflated environment_key_edit layout, a LinearLayout root holding three MikaEditText
 * fields found under the edit_txt_prod, edit_txt_stage and edit_txt_test ids. inflate hands the
 * tree to bind, which looks those ids up in that order. It builds the binding only when all three
 * are present; otherwise it throws a NullPointerException naming the first one missing.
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
import de.cyverix.app.common.widget.MikaEditText;

import util.ViewBindings;

public final class EnvironmentKeyEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MikaEditText editTxtProd;

  @NonNull
  public final MikaEditText editTxtStage;

  @NonNull
  public final MikaEditText editTxtTest;

  private EnvironmentKeyEditBinding(@NonNull LinearLayout rootView,
      @NonNull MikaEditText editTxtProd, @NonNull MikaEditText editTxtStage,
      @NonNull MikaEditText editTxtTest) {
    this.rootView = rootView;
    this.editTxtProd = editTxtProd;
    this.editTxtStage = editTxtStage;
    this.editTxtTest = editTxtTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnvironmentKeyEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnvironmentKeyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call passes false, so root is the inflated LinearLayout rather than parent. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.environment_key_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnvironmentKeyEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.edit_txt_prod;
      MikaEditText editTxtProd = (MikaEditText) ViewBindings.findChildViewById(id, rootView);
      if (editTxtProd == null) {
        break missingId;
      }

      id = R.id.edit_txt_stage;
      MikaEditText editTxtStage = (MikaEditText) ViewBindings.findChildViewById(id, rootView);
      if (editTxtStage == null) {
        break missingId;
      }

      id = R.id.edit_txt_test;
      MikaEditText editTxtTest = (MikaEditText) ViewBindings.findChildViewById(id, rootView);
      if (editTxtTest == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three fields are found, so a root of
      // another class fails with ClassCastException at this point.
      return new EnvironmentKeyEditBinding((LinearLayout) rootView, editTxtProd, editTxtStage,
          editTxtTest);
    }
    // For example, if edit_txt_stage and edit_txt_test are both missing, only edit_txt_stage is
    // named, because the lookup stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
