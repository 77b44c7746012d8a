/*
 * Binds the fragment_home layout: a ConstraintLayout root with header images, a scrolling
 * container, a toolbar, and day, hour, minute and second text views in unit and value pairs. Both
 * inflate overloads produce the root and defer to bind. bind resolves every required child by id
 * in a fixed order, then builds the instance through the private constructor. A child that cannot
 * be found stops the lookup and ends in a NullPointerException naming the missing id, so no
 * instance is ever returned with a null field.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as mainView, because bind stores the root in both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout countdownLayout;

  @NonNull
  public final ImageView headerBottomImageView;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final LinearLayout homeContainer;

  @NonNull
  public final ImageView homeContainerBottomImageView;

  @NonNull
  public final ScrollView homeContainerScroller;

  @NonNull
  public final ImageView homeContainerTopImageView;

  @NonNull
  public final ImageView imageViewLeft;

  @NonNull
  public final ImageView imageViewRight;

  /**
   * Filled with the root itself rather than a looked-up child, so mainView and getRoot always
   * return one view.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MikaTextView toolbarTitle;

  @NonNull
  public final MikaTextView unitDays;

  @NonNull
  public final MikaTextView unitHours;

  @NonNull
  public final MikaTextView unitMinutes;

  @NonNull
  public final MikaTextView unitSeconds;

  @NonNull
  public final MikaTextView valueDays;

  @NonNull
  public final MikaTextView valueHours;

  @NonNull
  public final MikaTextView valueMinutes;

  @NonNull
  public final MikaTextView valueSeconds;

  /**
   * Reached only from bind. Arguments are stored unchanged, so each field holds exactly the view
   * bind found for it.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout countdownLayout, @NonNull ImageView headerBottomImageView,
      @NonNull ImageView headerImageView, @NonNull LinearLayout homeContainer,
      @NonNull ImageView homeContainerBottomImageView, @NonNull ScrollView homeContainerScroller,
      @NonNull ImageView homeContainerTopImageView, @NonNull ImageView imageViewLeft,
      @NonNull ImageView imageViewRight, @NonNull ConstraintLayout mainView,
      @NonNull MaterialToolbar toolbar, @NonNull MikaTextView toolbarTitle,
      @NonNull MikaTextView unitDays, @NonNull MikaTextView unitHours,
      @NonNull MikaTextView unitMinutes, @NonNull MikaTextView unitSeconds,
      @NonNull MikaTextView valueDays, @NonNull MikaTextView valueHours,
      @NonNull MikaTextView valueMinutes, @NonNull MikaTextView valueSeconds) {
    this.rootView = rootView;
    this.countdownLayout = countdownLayout;
    this.headerBottomImageView = headerBottomImageView;
    this.headerImageView = headerImageView;
    this.homeContainer = homeContainer;
    this.homeContainerBottomImageView = homeContainerBottomImageView;
    this.homeContainerScroller = homeContainerScroller;
    this.homeContainerTopImageView = homeContainerTopImageView;
    this.imageViewLeft = imageViewLeft;
    this.imageViewRight = imageViewRight;
    this.mainView = mainView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.unitDays = unitDays;
    this.unitHours = unitHours;
    this.unitMinutes = unitMinutes;
    this.unitSeconds = unitSeconds;
    this.valueDays = valueDays;
    this.valueHours = valueHours;
    this.valueMinutes = valueMinutes;
    this.valueSeconds = valueSeconds;
  }

  /**
   * Narrowed to ConstraintLayout so callers need no cast on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachment happens below, which keeps root
    // pointing at the inflated layout rather than at the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // With a null parent this branch throws NullPointerException, so attachToParent true needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere. It needs a ConstraintLayout root and children of the
   * cast types; otherwise ClassCastException is thrown in place of the missing-id error.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // Ids are checked top to bottom, so the earliest missing one is reported. If valueDays and
    // valueSeconds are both absent, the message names valueDays.
    missingId: {
      id = R.id.countdownLayout;
      // If the view found under this id does not match the cast, the cast throws before the null
      // check runs.
      ConstraintLayout countdownLayout = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.headerBottomImageView;
      ImageView headerBottomImageView = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (headerBottomImageView == null) {
        break missingId;
      }

      id = R.id.headerImageView;
      ImageView headerImageView = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.homeContainer;
      LinearLayout homeContainer = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.homeContainerBottomImageView;
      ImageView homeContainerBottomImageView = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (homeContainerBottomImageView == null) {
        break missingId;
      }

      id = R.id.homeContainerScroller;
      ScrollView homeContainerScroller = (ScrollView) ViewBindings.findChildViewById(id, rootView);
      if (homeContainerScroller == null) {
        break missingId;
      }

      id = R.id.homeContainerTopImageView;
      ImageView homeContainerTopImageView = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (homeContainerTopImageView == null) {
        break missingId;
      }

      id = R.id.imageViewLeft;
      ImageView imageViewLeft = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (imageViewLeft == null) {
        break missingId;
      }

      id = R.id.imageViewRight;
      ImageView imageViewRight = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (imageViewRight == null) {
        break missingId;
      }

      // No lookup here: the root is reused. This cast fails only if the root is not a
      // ConstraintLayout, and only after the nine lookups above succeeded.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MikaTextView toolbarTitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.unitDays;
      MikaTextView unitDays = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (unitDays == null) {
        break missingId;
      }

      id = R.id.unitHours;
      MikaTextView unitHours = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (unitHours == null) {
        break missingId;
      }

      id = R.id.unitMinutes;
      MikaTextView unitMinutes = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (unitMinutes == null) {
        break missingId;
      }

      id = R.id.unitSeconds;
      MikaTextView unitSeconds = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (unitSeconds == null) {
        break missingId;
      }

      id = R.id.valueDays;
      MikaTextView valueDays = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (valueDays == null) {
        break missingId;
      }

      id = R.id.valueHours;
      MikaTextView valueHours = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (valueHours == null) {
        break missingId;
      }

      id = R.id.valueMinutes;
      MikaTextView valueMinutes = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (valueMinutes == null) {
        break missingId;
      }

      id = R.id.valueSeconds;
      MikaTextView valueSeconds = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (valueSeconds == null) {
        break missingId;
      }

      // Built only after all nineteen lookups passed. rootView is cast again for the root field,
      // and that cast already succeeded for mainView.
      return new FragmentHomeBinding((ConstraintLayout) rootView, countdownLayout,
          headerBottomImageView, headerImageView, homeContainer, homeContainerBottomImageView,
          homeContainerScroller, homeContainerTopImageView, imageViewLeft, imageViewRight, mainView,
          toolbar, toolbarTitle, unitDays, unitHours, unitMinutes, unitSeconds, valueDays, valueHours,
          valueMinutes, valueSeconds);
    }
    // The id left by the failing step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means the caller never gets a binding with a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
