/*
 * Inflates or wraps the login layout and hands its views to callers as typed, final fields. Both
 * inflate overloads end in bind. bind looks up each required view under the root in a fixed order
 * and stops at the first one that is absent, throwing with that id's name; otherwise it builds the
 * holder through the private constructor. The toolbar is exposed as its own ToolbarDefaultBinding,
 * and the root is reached only through getRoot, so each instance stays tied to the single view
 * tree it was built from.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaEditText;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

/**
 * A view binding holder for a layout file.
 *
 * Each view in this layout will be available here. The variable name will be based on the
 * view's id.
 */
public final class FragmentLoginBinding {
  /**
   * Same object that bind received, cast to ConstraintLayout; a root of any other type makes bind
   * fail with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * View name: {@code loginButton}.
   */
  @NonNull
  public final MikaButton loginButton;

  /**
   * View name: {@code loginDescription}.
   */
  @NonNull
  public final MikaTextView loginDescription;

  /**
   * View name: {@code loginDescriptionLink}.
   */
  @NonNull
  public final MikaTextView loginDescriptionLink;

  /**
   * View name: {@code loginInput1}.
   */
  @NonNull
  public final MikaEditText loginInput1;

  /**
   * View name: {@code loginInput2}.
   */
  @NonNull
  public final MikaEditText loginInput2;

  @NonNull
  public final FrameLayout progressBarHolder;

  /**
   * Wraps the toolbar view in its own binding, so its inner views are reached through this field
   * rather than by another lookup.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final View toolbarBottomLine;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull MikaButton loginButton,
      @NonNull MikaTextView loginDescription, @NonNull MikaTextView loginDescriptionLink,
      @NonNull MikaEditText loginInput1, @NonNull MikaEditText loginInput2,
      @NonNull FrameLayout progressBarHolder, @NonNull ToolbarDefaultBinding toolbar,
      @NonNull View toolbarBottomLine) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.loginDescription = loginDescription;
    this.loginDescriptionLink = loginDescriptionLink;
    this.loginInput1 = loginInput1;
    this.loginInput2 = loginInput2;
    this.progressBarHolder = progressBarHolder;
    this.toolbar = toolbar;
    this.toolbarBottomLine = toolbarBottomLine;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attachment, so the root's layout parameters are
   * not derived from any container.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving the add to the step below; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still holding the failed lookup; for example, if
    // loginButton is found but loginDescription is not, id equals R.id.loginDescription and the
    // message names that resource.
    missingId: {
      id = R.id.loginButton;
      MikaButton loginButton = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginDescription;
      MikaTextView loginDescription = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (loginDescription == null) {
        break missingId;
      }

      id = R.id.loginDescriptionLink;
      MikaTextView loginDescriptionLink = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (loginDescriptionLink == null) {
        break missingId;
      }

      id = R.id.loginInput1;
      MikaEditText loginInput1 = (MikaEditText) ViewBindings.findChildViewById(id, rootView);
      if (loginInput1 == null) {
        break missingId;
      }

      id = R.id.loginInput2;
      MikaEditText loginInput2 = (MikaEditText) ViewBindings.findChildViewById(id, rootView);
      if (loginInput2 == null) {
        break missingId;
      }

      id = R.id.progressBarHolder;
      FrameLayout progressBarHolder = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
      if (progressBarHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }
      // Binds the toolbar at once, before toolbarBottomLine is looked up, so the constructor
      // receives the wrapper rather than the raw View.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.toolbarBottomLine;
      View toolbarBottomLine = ViewBindings.findChildViewById(id, rootView);
      if (toolbarBottomLine == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, and the cast requires the root
      // itself to be a ConstraintLayout.
      return new FragmentLoginBinding((ConstraintLayout) rootView, loginButton, loginDescription,
          loginDescriptionLink, loginInput1, loginInput2, progressBarHolder, binding_toolbar,
          toolbarBottomLine);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
