/*
 * Gives typed fields for the views of the activity_selfie layout: the top bar, camera preview,
 * capture, flip, gallery and back buttons, the carousel and a black screen with title, content and
 * button. inflate creates the view tree and calls bind, which looks up each child by id in
 * declaration order and, when all are present, passes them with the root to the private
 * constructor. The root must be a ConstraintLayout and is stored both as rootView and as
 * selfieMainView. The first child that comes back null stops the lookup, and its resource name is
 * thrown in a NullPointerException.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class ActivitySelfieBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object for selfieMainView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton selfieBackButton;

  @NonNull
  public final LinearLayout selfieBlackScreen;

  /**
   * MikaButton and MikaTextView come from de.cyverix.app.common.widget; bind casts the found views
   * to them, so the layout must declare these types or subclasses of them, or the cast throws
   * ClassCastException.
   */
  @NonNull
  public final MikaButton selfieBlackScreenButton;

  @NonNull
  public final MikaTextView selfieBlackScreenContent;

  @NonNull
  public final MikaTextView selfieBlackScreenTitle;

  @NonNull
  public final ImageButton selfieCameraFlipButton;

  @NonNull
  public final ImageButton selfieCaptureButton;

  @NonNull
  public final RecyclerView selfieCarousel;

  @NonNull
  public final ConstraintLayout selfieCarouselBackground;

  @NonNull
  public final FrameLayout selfieFrameLayout;

  @NonNull
  public final ImageButton selfieGalleryButton;

  @NonNull
  public final ConstraintLayout selfieMainView;

  @NonNull
  public final ImageView selfieOverlayImageView;

  @NonNull
  public final ImageView selfiePickerFrame;

  @NonNull
  public final PreviewView selfiePreviewView;

  @NonNull
  public final ConstraintLayout selfieTopBar;

  @NonNull
  public final MikaTextView selfieTopBarText;

  /**
   * Private so that instances come only from bind, after every required view has been found
   * non-null.
   */
  private ActivitySelfieBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton selfieBackButton, @NonNull LinearLayout selfieBlackScreen,
      @NonNull MikaButton selfieBlackScreenButton, @NonNull MikaTextView selfieBlackScreenContent,
      @NonNull MikaTextView selfieBlackScreenTitle, @NonNull ImageButton selfieCameraFlipButton,
      @NonNull ImageButton selfieCaptureButton, @NonNull RecyclerView selfieCarousel,
      @NonNull ConstraintLayout selfieCarouselBackground,
      @NonNull FrameLayout selfieFrameLayout, @NonNull ImageButton selfieGalleryButton,
      @NonNull ConstraintLayout selfieMainView, @NonNull ImageView selfieOverlayImageView,
      @NonNull ImageView selfiePickerFrame, @NonNull PreviewView selfiePreviewView,
      @NonNull ConstraintLayout selfieTopBar, @NonNull MikaTextView selfieTopBarText) {
    this.rootView = rootView;
    this.selfieBackButton = selfieBackButton;
    this.selfieBlackScreen = selfieBlackScreen;
    this.selfieBlackScreenButton = selfieBlackScreenButton;
    this.selfieBlackScreenContent = selfieBlackScreenContent;
    this.selfieBlackScreenTitle = selfieBlackScreenTitle;
    this.selfieCameraFlipButton = selfieCameraFlipButton;
    this.selfieCaptureButton = selfieCaptureButton;
    this.selfieCarousel = selfieCarousel;
    this.selfieCarouselBackground = selfieCarouselBackground;
    this.selfieFrameLayout = selfieFrameLayout;
    this.selfieGalleryButton = selfieGalleryButton;
    this.selfieMainView = selfieMainView;
    this.selfieOverlayImageView = selfieOverlayImageView;
    this.selfiePickerFrame = selfiePickerFrame;
    this.selfiePreviewView = selfiePreviewView;
    this.selfieTopBar = selfieTopBar;
    this.selfieTopBarText = selfieTopBarText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater uses parent only for layout params and returns the
    // layout root, which bind needs; passing true would hand back parent instead.
    View root = inflater.inflate(R.layout.activity_selfie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfieBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it is the id whose view was absent; with
    // the back button present but selfie_black_screen absent, the message names
    // selfie_black_screen.
    int id;
    // Each failed check breaks to the end of this block, skipping the constructor call and
    // reaching the error; only the return inside the block avoids it.
    missingId: {
      id = R.id.selfie_back_button;
      ImageButton selfieBackButton = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (selfieBackButton == null) {
        break missingId;
      }

      id = R.id.selfie_black_screen;
      LinearLayout selfieBlackScreen = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (selfieBlackScreen == null) {
        break missingId;
      }

      id = R.id.selfie_black_screen_button;
      MikaButton selfieBlackScreenButton = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (selfieBlackScreenButton == null) {
        break missingId;
      }

      id = R.id.selfie_black_screen_content;
      MikaTextView selfieBlackScreenContent = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (selfieBlackScreenContent == null) {
        break missingId;
      }

      id = R.id.selfie_black_screen_title;
      MikaTextView selfieBlackScreenTitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (selfieBlackScreenTitle == null) {
        break missingId;
      }

      id = R.id.selfie_camera_flip_button;
      ImageButton selfieCameraFlipButton = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (selfieCameraFlipButton == null) {
        break missingId;
      }

      id = R.id.selfie_capture_button;
      ImageButton selfieCaptureButton = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (selfieCaptureButton == null) {
        break missingId;
      }

      id = R.id.selfie_carousel;
      RecyclerView selfieCarousel = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (selfieCarousel == null) {
        break missingId;
      }

      id = R.id.selfie_carousel_background;
      ConstraintLayout selfieCarouselBackground = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (selfieCarouselBackground == null) {
        break missingId;
      }

      id = R.id.selfie_frame_layout;
      FrameLayout selfieFrameLayout = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
      if (selfieFrameLayout == null) {
        break missingId;
      }

      id = R.id.selfie_gallery_button;
      ImageButton selfieGalleryButton = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (selfieGalleryButton == null) {
        break missingId;
      }

      // The main view is the root itself, so it needs no lookup and sets no id; a root that is not
      // a ConstraintLayout throws ClassCastException here instead of the missing-view error.
      ConstraintLayout selfieMainView = (ConstraintLayout) rootView;

      id = R.id.selfie_overlay_image_view;
      ImageView selfieOverlayImageView = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (selfieOverlayImageView == null) {
        break missingId;
      }

      id = R.id.selfie_picker_frame;
      ImageView selfiePickerFrame = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (selfiePickerFrame == null) {
        break missingId;
      }

      id = R.id.selfie_preview_view;
      PreviewView selfiePreviewView = (PreviewView) ViewBindings.findChildViewById(id, rootView);
      if (selfiePreviewView == null) {
        break missingId;
      }

      id = R.id.selfie_top_bar;
      ConstraintLayout selfieTopBar = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (selfieTopBar == null) {
        break missingId;
      }

      id = R.id.selfie_top_bar_text;
      MikaTextView selfieTopBarText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (selfieTopBarText == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly, because
      // neighbours share types (selfieCarouselBackground and selfieMainView are both
      // ConstraintLayout, selfieOverlayImageView and selfiePickerFrame both ImageView) and a swap
      // would still compile.
      return new ActivitySelfieBinding((ConstraintLayout) rootView, selfieBackButton,
          selfieBlackScreen, selfieBlackScreenButton, selfieBlackScreenContent,
          selfieBlackScreenTitle, selfieCameraFlipButton, selfieCaptureButton, selfieCarousel,
          selfieCarouselBackground, selfieFrameLayout, selfieGalleryButton, selfieMainView,
          selfieOverlayImageView, selfiePickerFrame, selfiePreviewView, selfieTopBar,
          selfieTopBarText);
    }
    // Resolves the integer id to its full resource name for the message; this runs only after a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
