/*
 * Gives typed access to the push_notification_config layout: an apply button, two linear layouts,
 * and a title and a subtitle text view. inflate attaches the layout to the caller's parent and
 * binds on that parent, which getRoot then returns. bind looks the five views up in field order
 * and throws as soon as one is absent, so a binding either holds all of them or is never created.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class PushNotificationConfigBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MikaButton applyButton;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final LinearLayout notificationItemBox;

  @NonNull
  public final MikaTextView pushSettingsSubtitle;

  @NonNull
  public final MikaTextView pushSettingsTitle;

  private PushNotificationConfigBinding(@NonNull View rootView, @NonNull MikaButton applyButton,
      @NonNull LinearLayout mainView, @NonNull LinearLayout notificationItemBox,
      @NonNull MikaTextView pushSettingsSubtitle, @NonNull MikaTextView pushSettingsTitle) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.mainView = mainView;
    this.notificationItemBox = notificationItemBox;
    this.pushSettingsSubtitle = pushSettingsSubtitle;
    this.pushSettingsTitle = pushSettingsTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PushNotificationConfigBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guard for callers that ignore @NonNull; it fails before any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.push_notification_config, parent);
    return bind(parent);
  }

  @NonNull
  public static PushNotificationConfigBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.applyButton;
      MikaButton applyButton = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.mainView;
      LinearLayout mainView = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.notificationItemBox;
      LinearLayout notificationItemBox = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (notificationItemBox == null) {
        break missingId;
      }

      // From here on the ids are snake_case while the fields stay camelCase, so search the layout
      // for push_settings_subtitle rather than for the field name.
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

      return new PushNotificationConfigBinding(rootView, applyButton, mainView, notificationItemBox,
          pushSettingsSubtitle, pushSettingsTitle);
    }
    // Reached only through a break, with id still holding the first missing view's id. For
    // example, if applyButton is found but mainView is not, the message names mainView and the
    // later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
