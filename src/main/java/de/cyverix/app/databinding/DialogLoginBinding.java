/*
 * Wraps the inflated dialog_login layout, whose root is a LinearLayoutCompat, and exposes its
 * dismiss image, title, text and title row as typed final fields. inflate builds the tree and
 * hands it to bind, which looks up each child id in turn. bind calls the private constructor only
 * when all of them are found; otherwise it throws a NullPointerException naming the missing id.
 * dialogLoginLayout is not looked up: it is the root itself, so it and getRoot() return the same
 * object.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView dialogLoginDismiss;

  @NonNull
  public final LinearLayoutCompat dialogLoginLayout;

  @NonNull
  public final MikaTextView dialogLoginText;

  @NonNull
  public final MikaTextView dialogLoginTitle;

  @NonNull
  public final LinearLayoutCompat dialogLoginTitleLayout;

  private DialogLoginBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView dialogLoginDismiss, @NonNull LinearLayoutCompat dialogLoginLayout,
      @NonNull MikaTextView dialogLoginText, @NonNull MikaTextView dialogLoginTitle,
      @NonNull LinearLayoutCompat dialogLoginTitleLayout) {
    this.rootView = rootView;
    this.dialogLoginDismiss = dialogLoginDismiss;
    this.dialogLoginLayout = dialogLoginLayout;
    this.dialogLoginText = dialogLoginText;
    this.dialogLoginTitle = dialogLoginTitle;
    this.dialogLoginTitleLayout = dialogLoginTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call passes false, so root is the inflated layout and not parent. A given parent still
    // supplies the layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_login_dismiss;
      ImageView dialogLoginDismiss = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (dialogLoginDismiss == null) {
        break missingId;
      }

      // The root doubles as dialogLoginLayout, so there is no lookup, no null check and no change
      // to id. This cast runs early, so a root of another class fails here before the later
      // children are searched.
      LinearLayoutCompat dialogLoginLayout = (LinearLayoutCompat) rootView;

      id = R.id.dialog_login_text;
      MikaTextView dialogLoginText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (dialogLoginText == null) {
        break missingId;
      }

      id = R.id.dialog_login_title;
      MikaTextView dialogLoginTitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (dialogLoginTitle == null) {
        break missingId;
      }

      id = R.id.dialog_login_title_layout;
      LinearLayoutCompat dialogLoginTitleLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(id, rootView);
      if (dialogLoginTitleLayout == null) {
        break missingId;
      }

      return new DialogLoginBinding((LinearLayoutCompat) rootView, dialogLoginDismiss,
          dialogLoginLayout, dialogLoginText, dialogLoginTitle, dialogLoginTitleLayout);
    }
    // Reached only through a break, with id naming the first missing child in lookup order. For
    // example, dialog_login_text is reported ahead of dialog_login_title when both are gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
