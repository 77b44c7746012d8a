/*
 * Binds the push settings layout, exposing a title, a subtitle, a container for push category
 * entries and a confirm button. inflate produces the view tree from the layout resource and passes
 * it to bind. bind resolves each of the four views by id and either throws with the first missing
 * resource name or returns a holder whose final fields are fixed from then on.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

/**
 * A view binding holder for a layout file.
 *
 * Each view in this layout will be available here. The variable name will be based on the
 * view's id.
 */
public final class FragmentPushSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * View name: {@code confirm_button}.
   */
  @NonNull
  public final MikaButton confirmButton;

  /**
   * Field for the snake_case id push_category_list; the Java name is camel case, while bind
   * searches by the layout id.
   */
  @NonNull
  public final LinearLayout pushCategoryList;

  /**
   * View name: {@code push_settings_subtitle}.
   */
  @NonNull
  public final MikaTextView pushSettingsSubtitle;

  /**
   * View name: {@code push_settings_title}.
   */
  @NonNull
  public final MikaTextView pushSettingsTitle;

  private FragmentPushSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MikaButton confirmButton, @NonNull LinearLayout pushCategoryList,
      @NonNull MikaTextView pushSettingsSubtitle, @NonNull MikaTextView pushSettingsTitle) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.pushCategoryList = pushCategoryList;
    this.pushSettingsSubtitle = pushSettingsSubtitle;
    this.pushSettingsTitle = pushSettingsTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent; the add
    // below needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_push_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Searches confirm_button, push_category_list, push_settings_subtitle and push_settings_title
    // in that order; with both titles missing, only push_settings_subtitle is named, because the
    // block exits at the first null.
    missingId: {
      id = R.id.confirm_button;
      MikaButton confirmButton = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.push_category_list;
      LinearLayout pushCategoryList = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (pushCategoryList == null) {
        break missingId;
      }

      id = R.id.push_settings_subtitle;
      MikaTextView pushSettingsSubtitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (pushSettingsSubtitle == null) {
        break missingId;
      }

      id = R.id.push_settings_title;
      MikaTextView pushSettingsTitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (pushSettingsTitle == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded, and the root cast requires a ConstraintLayout.
      return new FragmentPushSettingsBinding((ConstraintLayout) rootView, confirmButton,
          pushCategoryList, pushSettingsSubtitle, pushSettingsTitle);
    }
    // getResourceName gives the full name for the id left by the failed lookup, so the message
    // shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
