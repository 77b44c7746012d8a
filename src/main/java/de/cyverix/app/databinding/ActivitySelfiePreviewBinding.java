/*
 * Gives typed access to the views of the activity_selfie_preview layout so callers need no id
 * lookups of their own. Both inflate overloads build the tree from that layout and pass its root
 * to bind. bind finds each required child by id, stops at the first one that is absent, and
 * otherwise hands all of them to the private constructor. Every field is final, so an instance
 * never changes after bind returns.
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
import androidx.recyclerview.widget.RecyclerView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class ActivitySelfiePreviewBinding {
  /**
   * Reached only through getRoot; because bind casts the root, the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton previewBackButton;

  @NonNull
  public final MikaButton previewCameraFlipButton;

  @NonNull
  public final RecyclerView previewCarousel;

  @NonNull
  public final ConstraintLayout previewCarouselBackground;

  @NonNull
  public final MikaButton previewConfirmButton;

  @NonNull
  public final FrameLayout previewFrameLayout;

  @NonNull
  public final ImageView previewImageView;

  /**
   * Not found by id: bind stores the root itself here, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout previewMainView;

  @NonNull
  public final ImageView previewOverlayImageView;

  @NonNull
  public final ImageView previewPickerFrame;

  @NonNull
  public final ConstraintLayout previewTopBar;

  @NonNull
  public final MikaTextView previewTopBarText;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * this runs.
   */
  private ActivitySelfiePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton previewBackButton, @NonNull MikaButton previewCameraFlipButton,
      @NonNull RecyclerView previewCarousel, @NonNull ConstraintLayout previewCarouselBackground,
      @NonNull MikaButton previewConfirmButton, @NonNull FrameLayout previewFrameLayout,
      @NonNull ImageView previewImageView, @NonNull ConstraintLayout previewMainView,
      @NonNull ImageView previewOverlayImageView, @NonNull ImageView previewPickerFrame,
      @NonNull ConstraintLayout previewTopBar, @NonNull MikaTextView previewTopBarText) {
    this.rootView = rootView;
    this.previewBackButton = previewBackButton;
    this.previewCameraFlipButton = previewCameraFlipButton;
    this.previewCarousel = previewCarousel;
    this.previewCarouselBackground = previewCarouselBackground;
    this.previewConfirmButton = previewConfirmButton;
    this.previewFrameLayout = previewFrameLayout;
    this.previewImageView = previewImageView;
    this.previewMainView = previewMainView;
    this.previewOverlayImageView = previewOverlayImageView;
    this.previewPickerFrame = previewPickerFrame;
    this.previewTopBar = previewTopBar;
    this.previewTopBarText = previewTopBarText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfiePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfiePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater take layout params from
    // the parent without adding the view, so root is the layout's own top view and never the
    // parent.
    View root = inflater.inflate(R.layout.activity_selfie_preview, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfiePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each search so that, after a break, it names exactly the view that
      // failed; searches run in this fixed order, so if several views are missing only the first
      // one is reported.
      id = R.id.preview_back_button;
      ImageButton previewBackButton = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (previewBackButton == null) {
        break missingId;
      }

      id = R.id.preview_camera_flip_button;
      MikaButton previewCameraFlipButton = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (previewCameraFlipButton == null) {
        break missingId;
      }

      id = R.id.preview_carousel;
      RecyclerView previewCarousel = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (previewCarousel == null) {
        break missingId;
      }

      id = R.id.preview_carousel_background;
      ConstraintLayout previewCarouselBackground = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (previewCarouselBackground == null) {
        break missingId;
      }

      id = R.id.preview_confirm_button;
      MikaButton previewConfirmButton = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (previewConfirmButton == null) {
        break missingId;
      }

      id = R.id.preview_frame_layout;
      FrameLayout previewFrameLayout = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
      if (previewFrameLayout == null) {
        break missingId;
      }

      id = R.id.preview_image_view;
      ImageView previewImageView = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (previewImageView == null) {
        break missingId;
      }

      // No null check is needed here, since nothing is searched; if the root is not a
      // ConstraintLayout this cast throws ClassCastException, and id keeps its previous value.
      ConstraintLayout previewMainView = (ConstraintLayout) rootView;

      id = R.id.preview_overlay_image_view;
      ImageView previewOverlayImageView = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (previewOverlayImageView == null) {
        break missingId;
      }

      id = R.id.preview_picker_frame;
      ImageView previewPickerFrame = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (previewPickerFrame == null) {
        break missingId;
      }

      id = R.id.preview_top_bar;
      ConstraintLayout previewTopBar = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (previewTopBar == null) {
        break missingId;
      }

      id = R.id.preview_top_bar_text;
      MikaTextView previewTopBarText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (previewTopBarText == null) {
        break missingId;
      }

      // Reached only when all eleven searched views were found; rootView and previewMainView end
      // up as the same reference.
      return new ActivitySelfiePreviewBinding((ConstraintLayout) rootView, previewBackButton,
          previewCameraFlipButton, previewCarousel, previewCarouselBackground,
          previewConfirmButton, previewFrameLayout, previewImageView, previewMainView,
          previewOverlayImageView, previewPickerFrame, previewTopBar, previewTopBarText);
    }
    // Reached only through a break, so id still holds the id of the missing view; getResourceName
    // turns it into a name of the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a mismatch between the layout and this class fail inside bind, before
    // any caller can read a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
