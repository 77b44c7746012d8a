/*
 * Holds typed references to the views of the activity_selfie_share layout. The inflate overloads
 * build that layout and delegate to bind, which checks each required child by id in a fixed order
 * and throws on the first one missing. The constructor is private, so a binding exists only once
 * all its views are resolved. shareMainView and getRoot refer to the same root object.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaSwitch;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class ActivitySelfieShareBinding {
  /**
   * Exposed through getRoot; bind requires the layout's root to be a ConstraintLayout and casts
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton shareBackButton;

  @NonNull
  public final MikaButton shareButton;

  @NonNull
  public final MikaTextView shareConsentText;

  @NonNull
  public final MikaButton shareDoneButton;

  @NonNull
  public final FrameLayout shareFrameLayout;

  @NonNull
  public final MikaTextView shareHelpText;

  @NonNull
  public final ImageView shareImageView;

  /**
   * Filled from the root itself, not from a search, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout shareMainView;

  @NonNull
  public final MikaSwitch shareToggleButton;

  @NonNull
  public final ConstraintLayout shareTopBar;

  /**
   * Only bind calls this, after confirming that every view is non-null.
   */
  private ActivitySelfieShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton shareBackButton, @NonNull MikaButton shareButton,
      @NonNull MikaTextView shareConsentText, @NonNull MikaButton shareDoneButton,
      @NonNull FrameLayout shareFrameLayout, @NonNull MikaTextView shareHelpText,
      @NonNull ImageView shareImageView, @NonNull ConstraintLayout shareMainView,
      @NonNull MikaSwitch shareToggleButton, @NonNull ConstraintLayout shareTopBar) {
    this.rootView = rootView;
    this.shareBackButton = shareBackButton;
    this.shareButton = shareButton;
    this.shareConsentText = shareConsentText;
    this.shareDoneButton = shareDoneButton;
    this.shareFrameLayout = shareFrameLayout;
    this.shareHelpText = shareHelpText;
    this.shareImageView = shareImageView;
    this.shareMainView = shareMainView;
    this.shareToggleButton = shareToggleButton;
    this.shareTopBar = shareTopBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfieShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params; the caller must place getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfieShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false the inflater still uses parent for layout params, and it
    // returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_selfie_share, parent, false);
    // A true flag with a null parent fails at addView, so callers that ask to attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfieShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each search is what lets the code after the block report the right view;
      // the order decides which id is named when several are absent.
      id = R.id.shareBackButton;
      ImageButton shareBackButton = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (shareBackButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      MikaButton shareButton = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareConsentText;
      MikaTextView shareConsentText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (shareConsentText == null) {
        break missingId;
      }

      id = R.id.shareDoneButton;
      MikaButton shareDoneButton = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (shareDoneButton == null) {
        break missingId;
      }

      id = R.id.shareFrameLayout;
      FrameLayout shareFrameLayout = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
      if (shareFrameLayout == null) {
        break missingId;
      }

      id = R.id.shareHelpText;
      MikaTextView shareHelpText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (shareHelpText == null) {
        break missingId;
      }

      id = R.id.shareImageView;
      ImageView shareImageView = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (shareImageView == null) {
        break missingId;
      }

      // A cast, not a lookup: a root of another type throws ClassCastException rather than the
      // missing-view error.
      ConstraintLayout shareMainView = (ConstraintLayout) rootView;

      id = R.id.shareToggleButton;
      MikaSwitch shareToggleButton = (MikaSwitch) ViewBindings.findChildViewById(id, rootView);
      if (shareToggleButton == null) {
        break missingId;
      }

      id = R.id.shareTopBar;
      ConstraintLayout shareTopBar = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (shareTopBar == null) {
        break missingId;
      }

      // Runs only when all nine searched views resolved.
      return new ActivitySelfieShareBinding((ConstraintLayout) rootView, shareBackButton,
          shareButton, shareConsentText, shareDoneButton, shareFrameLayout, shareHelpText,
          shareImageView, shareMainView, shareToggleButton, shareTopBar);
    }
    // id still holds the last id tried, which is the missing one, and it is turned into a readable
    // resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
