/*
 * Wraps the inflated environment_dialog layout, whose root is itself an EnvironmentSwitchDialog
 * view, and exposes its radio group and three radio buttons as typed final fields. bind casts the
 * root, then looks up the group and each button in order. It builds the binding only when all four
 * are found; otherwise it throws a NullPointerException carrying the missing id's resource name.
 * envDialog and getRoot() refer to the same root object.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaRadioButton;
import de.cyverix.app.settings.EnvironmentSwitchDialog;

import util.ViewBindings;

public final class EnvironmentDialogBinding implements ViewBinding {
  @NonNull
  private final EnvironmentSwitchDialog rootView;

  @NonNull
  public final EnvironmentSwitchDialog envDialog;

  @NonNull
  public final RadioGroup radioBtnGrp;

  @NonNull
  public final MikaRadioButton radioBtnProd;

  @NonNull
  public final MikaRadioButton radioBtnStage;

  @NonNull
  public final MikaRadioButton radioBtnTest;

  private EnvironmentDialogBinding(@NonNull EnvironmentSwitchDialog rootView,
      @NonNull EnvironmentSwitchDialog envDialog, @NonNull RadioGroup radioBtnGrp,
      @NonNull MikaRadioButton radioBtnProd, @NonNull MikaRadioButton radioBtnStage,
      @NonNull MikaRadioButton radioBtnTest) {
    this.rootView = rootView;
    this.envDialog = envDialog;
    this.radioBtnGrp = radioBtnGrp;
    this.radioBtnProd = radioBtnProd;
    this.radioBtnStage = radioBtnStage;
    this.radioBtnTest = radioBtnTest;
  }

  @Override
  @NonNull
  public EnvironmentSwitchDialog getRoot() {
    return rootView;
  }

  @NonNull
  public static EnvironmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnvironmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call passes false, so root is the inflated EnvironmentSwitchDialog that bind casts.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.environment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnvironmentDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is the dialog view itself, so it needs no lookup. This cast comes before id is
      // first set, which compiles because every break follows an assignment to id.
      EnvironmentSwitchDialog envDialog = (EnvironmentSwitchDialog) rootView;

      id = R.id.radio_btn_grp;
      // The group and the buttons are each found from rootView directly, so bind does not check
      // that the buttons sit inside radioBtnGrp.
      RadioGroup radioBtnGrp = (RadioGroup) ViewBindings.findChildViewById(id, rootView);
      if (radioBtnGrp == null) {
        break missingId;
      }

      id = R.id.radio_btn_prod;
      MikaRadioButton radioBtnProd = (MikaRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (radioBtnProd == null) {
        break missingId;
      }

      id = R.id.radio_btn_stage;
      MikaRadioButton radioBtnStage = (MikaRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (radioBtnStage == null) {
        break missingId;
      }

      id = R.id.radio_btn_test;
      MikaRadioButton radioBtnTest = (MikaRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (radioBtnTest == null) {
        break missingId;
      }

      return new EnvironmentDialogBinding((EnvironmentSwitchDialog) rootView, envDialog,
          radioBtnGrp, radioBtnProd, radioBtnStage, radioBtnTest);
    }
    // Reached only through a break; the message names the first id in the order group, prod,
    // stage, test that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
