/*
 * Wraps the inflated bottom_sheet_athlete_details layout, whose root is a CoordinatorLayout, and
 * exposes the named views inside it as typed final fields so callers need no lookups of their own.
 * Calls run from inflate to bind to the private constructor. inflate builds the view tree, bind
 * finds each required id in a fixed order, and the constructor only stores what bind found.
 * bottomSheetUnlock is an included layout, so it is wrapped in its own UnlockDialogBinding rather
 * than stored as a plain view. If any id cannot be found, bind throws a NullPointerException that
 * names that id, so an instance is only ever built with every field filled.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaEditText;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.common.widget.RaceTimeTextView;

import util.ViewBindings;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Every reference held
 * here is final, so an instance never changes after bind returns it.
 */
public final class BottomSheetAthleteDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts this view to CoordinatorLayout, so a
   * layout whose root has another class fails there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is assigned once in the constructor from bind's lookup of the id with the
   * same name, so none of them is null once an instance exists.
   */
  @NonNull
  public final ConstraintLayout bottomSheetDetails;

  @NonNull
  public final BottomSheetDragHandleView bottomSheetDragHandle;

  /**
   * Holds the nested binding of the included unlock layout rather than its view, so callers reach
   * that layout's children through this object.
   */
  @NonNull
  public final UnlockDialogBinding bottomSheetUnlock;

  @NonNull
  public final ConstraintLayout favoritesBar;

  @NonNull
  public final HorizontalScrollView favoritesBarScrollView;

  @NonNull
  public final MikaTextView favoritesBarSearchButton;

  @NonNull
  public final LinearLayout favoritesBarSearchButtonBg;

  @NonNull
  public final LinearLayout favoritesLayout;

  @NonNull
  public final GridLayout infoSection;

  @NonNull
  public final NestedScrollView infoSectionScrollView;

  @NonNull
  public final LinearLayout infoSectionTop;

  @NonNull
  public final ImageButton infoSectionTopAddFavoriteButton;

  @NonNull
  public final ConstraintLayout infoSectionTopContainer;

  @NonNull
  public final ConstraintLayout premiumView;

  @NonNull
  public final MikaTextView privacyInfoText;

  @NonNull
  public final MikaTextView privacyKeyCaption;

  @NonNull
  public final MikaButton privacyKeyConfirmButton;

  @NonNull
  public final MikaEditText privacyKeyEditText;

  @NonNull
  public final MikaTextView privacyKeyErrorText;

  @NonNull
  public final LinearLayout privacyKeyInputLayout;

  @NonNull
  public final ImageView privacyLockImage;

  @NonNull
  public final MikaTextView raceTimeHeader;

  @NonNull
  public final ConstraintLayout raceTimeLayout;

  @NonNull
  public final ImageButton raceTimeSponsorImage;

  @NonNull
  public final RaceTimeTextView raceTimeTextView;

  @NonNull
  public final TableLayout splitsTable;

  @NonNull
  public final ConstraintLayout splitsTableLayout;

  @NonNull
  public final MikaTextView splitsTableTimingHint;

  @NonNull
  public final ConstraintLayout trackingPrivacyLayout;

  /**
   * Declared as a plain View, so bind stores whatever class the layout uses for this id without
   * casting it.
   */
  @NonNull
  public final View whiteSpace;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type, such as
   * the ConstraintLayouts, so an argument swapped in bind's call would still compile; the order
   * here must match that call.
   */
  private BottomSheetAthleteDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheetDetails,
      @NonNull BottomSheetDragHandleView bottomSheetDragHandle,
      @NonNull UnlockDialogBinding bottomSheetUnlock, @NonNull ConstraintLayout favoritesBar,
      @NonNull HorizontalScrollView favoritesBarScrollView,
      @NonNull MikaTextView favoritesBarSearchButton,
      @NonNull LinearLayout favoritesBarSearchButtonBg, @NonNull LinearLayout favoritesLayout,
      @NonNull GridLayout infoSection, @NonNull NestedScrollView infoSectionScrollView,
      @NonNull LinearLayout infoSectionTop, @NonNull ImageButton infoSectionTopAddFavoriteButton,
      @NonNull ConstraintLayout infoSectionTopContainer, @NonNull ConstraintLayout premiumView,
      @NonNull MikaTextView privacyInfoText, @NonNull MikaTextView privacyKeyCaption,
      @NonNull MikaButton privacyKeyConfirmButton, @NonNull MikaEditText privacyKeyEditText,
      @NonNull MikaTextView privacyKeyErrorText, @NonNull LinearLayout privacyKeyInputLayout,
      @NonNull ImageView privacyLockImage, @NonNull MikaTextView raceTimeHeader,
      @NonNull ConstraintLayout raceTimeLayout, @NonNull ImageButton raceTimeSponsorImage,
      @NonNull RaceTimeTextView raceTimeTextView, @NonNull TableLayout splitsTable,
      @NonNull ConstraintLayout splitsTableLayout, @NonNull MikaTextView splitsTableTimingHint,
      @NonNull ConstraintLayout trackingPrivacyLayout, @NonNull View whiteSpace) {
    // These are plain assignments with no checks, because bind has already rejected a null for
    // every view before calling.
    this.rootView = rootView;
    this.bottomSheetDetails = bottomSheetDetails;
    this.bottomSheetDragHandle = bottomSheetDragHandle;
    this.bottomSheetUnlock = bottomSheetUnlock;
    this.favoritesBar = favoritesBar;
    this.favoritesBarScrollView = favoritesBarScrollView;
    this.favoritesBarSearchButton = favoritesBarSearchButton;
    this.favoritesBarSearchButtonBg = favoritesBarSearchButtonBg;
    this.favoritesLayout = favoritesLayout;
    this.infoSection = infoSection;
    this.infoSectionScrollView = infoSectionScrollView;
    this.infoSectionTop = infoSectionTop;
    this.infoSectionTopAddFavoriteButton = infoSectionTopAddFavoriteButton;
    this.infoSectionTopContainer = infoSectionTopContainer;
    this.premiumView = premiumView;
    this.privacyInfoText = privacyInfoText;
    this.privacyKeyCaption = privacyKeyCaption;
    this.privacyKeyConfirmButton = privacyKeyConfirmButton;
    this.privacyKeyEditText = privacyKeyEditText;
    this.privacyKeyErrorText = privacyKeyErrorText;
    this.privacyKeyInputLayout = privacyKeyInputLayout;
    this.privacyLockImage = privacyLockImage;
    this.raceTimeHeader = raceTimeHeader;
    this.raceTimeLayout = raceTimeLayout;
    this.raceTimeSponsorImage = raceTimeSponsorImage;
    this.raceTimeTextView = raceTimeTextView;
    this.splitsTable = splitsTable;
    this.splitsTableLayout = splitsTableLayout;
    this.splitsTableTimingHint = splitsTableTimingHint;
    this.trackingPrivacyLayout = trackingPrivacyLayout;
    this.whiteSpace = whiteSpace;
  }

  /**
   * Returns the same object that was passed to bind, already typed as CoordinatorLayout so callers
   * need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and nothing is attached; the
   * caller places getRoot() itself.
   */
  @NonNull
  public static BottomSheetAthleteDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static BottomSheetAthleteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call always passes false, because with true LayoutInflater returns parent instead of the
    // inflated root that bind needs. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_athlete_details, parent, false);
    // Adding the view after inflation gives the same tree as attaching during inflation, while
    // root keeps pointing at the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so a missing view throws with root already added to
    // parent.
    return bind(root);
  }

  /**
   * Resolves every required id against rootView and returns the filled binding. It does not
   * inflate anything, so it can wrap any view tree that was already inflated from this layout.
   */
  @NonNull
  public static BottomSheetAthleteDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id that failed,
    // and only a pass in which every lookup succeeds reaches the return inside it. Lookups run in
    // field order, so the first missing view is the one reported. For example, if both
    // favoritesBar and splitsTable are absent, the error names favoritesBar and splitsTable is
    // never searched.
    missingId: {
      id = R.id.bottomSheetDetails;
      // The cast runs before the null check. A null passes the cast, but a view of another class
      // under this id throws ClassCastException instead of the missing-view error.
      ConstraintLayout bottomSheetDetails = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (bottomSheetDetails == null) {
        break missingId;
      }

      id = R.id.bottomSheetDragHandle;
      BottomSheetDragHandleView bottomSheetDragHandle = (BottomSheetDragHandleView) ViewBindings.findChildViewById(id, rootView);
      if (bottomSheetDragHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetUnlock;
      // Kept as a plain View because it is only handed on to UnlockDialogBinding.bind and never
      // stored itself.
      View bottomSheetUnlock = ViewBindings.findChildViewById(id, rootView);
      if (bottomSheetUnlock == null) {
        break missingId;
      }
      // The include is bound in the middle of the sequence, so any exception from
      // UnlockDialogBinding.bind stops this method before favoritesBar is looked up.
      UnlockDialogBinding bottomSheetUnlockBinding = UnlockDialogBinding.bind(bottomSheetUnlock);

      id = R.id.favoritesBar;
      ConstraintLayout favoritesBar = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (favoritesBar == null) {
        break missingId;
      }

      id = R.id.favoritesBarScrollView;
      HorizontalScrollView favoritesBarScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(id, rootView);
      if (favoritesBarScrollView == null) {
        break missingId;
      }

      id = R.id.favoritesBarSearchButton;
      // The field type and this cast must change together if the layout gives this id another
      // class, or binding fails with ClassCastException.
      MikaTextView favoritesBarSearchButton = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (favoritesBarSearchButton == null) {
        break missingId;
      }

      id = R.id.favoritesBarSearchButtonBg;
      LinearLayout favoritesBarSearchButtonBg = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (favoritesBarSearchButtonBg == null) {
        break missingId;
      }

      id = R.id.favoritesLayout;
      LinearLayout favoritesLayout = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (favoritesLayout == null) {
        break missingId;
      }

      id = R.id.infoSection;
      GridLayout infoSection = (GridLayout) ViewBindings.findChildViewById(id, rootView);
      if (infoSection == null) {
        break missingId;
      }

      id = R.id.infoSectionScrollView;
      NestedScrollView infoSectionScrollView = (NestedScrollView) ViewBindings.findChildViewById(id, rootView);
      if (infoSectionScrollView == null) {
        break missingId;
      }

      id = R.id.infoSectionTop;
      LinearLayout infoSectionTop = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (infoSectionTop == null) {
        break missingId;
      }

      id = R.id.infoSectionTopAddFavoriteButton;
      ImageButton infoSectionTopAddFavoriteButton = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (infoSectionTopAddFavoriteButton == null) {
        break missingId;
      }

      id = R.id.infoSectionTopContainer;
      ConstraintLayout infoSectionTopContainer = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (infoSectionTopContainer == null) {
        break missingId;
      }

      id = R.id.premiumView;
      ConstraintLayout premiumView = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (premiumView == null) {
        break missingId;
      }

      id = R.id.privacyInfoText;
      MikaTextView privacyInfoText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (privacyInfoText == null) {
        break missingId;
      }

      id = R.id.privacyKeyCaption;
      MikaTextView privacyKeyCaption = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (privacyKeyCaption == null) {
        break missingId;
      }

      id = R.id.privacyKeyConfirmButton;
      MikaButton privacyKeyConfirmButton = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (privacyKeyConfirmButton == null) {
        break missingId;
      }

      id = R.id.privacyKeyEditText;
      MikaEditText privacyKeyEditText = (MikaEditText) ViewBindings.findChildViewById(id, rootView);
      if (privacyKeyEditText == null) {
        break missingId;
      }

      id = R.id.privacyKeyErrorText;
      MikaTextView privacyKeyErrorText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (privacyKeyErrorText == null) {
        break missingId;
      }

      id = R.id.privacyKeyInputLayout;
      LinearLayout privacyKeyInputLayout = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (privacyKeyInputLayout == null) {
        break missingId;
      }

      id = R.id.privacyLockImage;
      ImageView privacyLockImage = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (privacyLockImage == null) {
        break missingId;
      }

      id = R.id.raceTimeHeader;
      MikaTextView raceTimeHeader = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (raceTimeHeader == null) {
        break missingId;
      }

      id = R.id.raceTimeLayout;
      ConstraintLayout raceTimeLayout = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (raceTimeLayout == null) {
        break missingId;
      }

      id = R.id.raceTimeSponsorImage;
      ImageButton raceTimeSponsorImage = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (raceTimeSponsorImage == null) {
        break missingId;
      }

      id = R.id.raceTimeTextView;
      RaceTimeTextView raceTimeTextView = (RaceTimeTextView) ViewBindings.findChildViewById(id, rootView);
      if (raceTimeTextView == null) {
        break missingId;
      }

      id = R.id.splitsTable;
      TableLayout splitsTable = (TableLayout) ViewBindings.findChildViewById(id, rootView);
      if (splitsTable == null) {
        break missingId;
      }

      id = R.id.splitsTableLayout;
      ConstraintLayout splitsTableLayout = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (splitsTableLayout == null) {
        break missingId;
      }

      id = R.id.splitsTableTimingHint;
      MikaTextView splitsTableTimingHint = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (splitsTableTimingHint == null) {
        break missingId;
      }

      id = R.id.trackingPrivacyLayout;
      ConstraintLayout trackingPrivacyLayout = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (trackingPrivacyLayout == null) {
        break missingId;
      }

      id = R.id.whiteSpace;
      View whiteSpace = ViewBindings.findChildViewById(id, rootView);
      if (whiteSpace == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after every child has been found, so a
      // root of another class fails with ClassCastException only when all ids are present.
      return new BottomSheetAthleteDetailsBinding((CoordinatorLayout) rootView, bottomSheetDetails,
          bottomSheetDragHandle, bottomSheetUnlockBinding, favoritesBar, favoritesBarScrollView,
          favoritesBarSearchButton, favoritesBarSearchButtonBg, favoritesLayout, infoSection,
          infoSectionScrollView, infoSectionTop, infoSectionTopAddFavoriteButton,
          infoSectionTopContainer, premiumView, privacyInfoText, privacyKeyCaption,
          privacyKeyConfirmButton, privacyKeyEditText, privacyKeyErrorText, privacyKeyInputLayout,
          privacyLockImage, raceTimeHeader, raceTimeLayout, raceTimeSponsorImage, raceTimeTextView,
          splitsTable, splitsTableLayout, splitsTableTimingHint, trackingPrivacyLayout, whiteSpace);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // text, for example one ending in id/favoritesBar, so the message names the view instead of
    // giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind or inflate time, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
