/*
 * Inflates or wraps the tracking layout and resolves its eighteen child views by id into one
 * holder, so callers read each view from a final field. Both inflate overloads end in bind, which
 * checks the ids one after another in the order the fields are declared. It returns an instance
 * only when every lookup succeeds and otherwise throws, naming the first id that came back null.
 * Every child is a direct view reference with no nested bindings, and each lookup is cast to the
 * exact widget type the field declares.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class FragmentTrackingBinding {
  /**
   * Reached through getRoot. bind casts whatever root it receives to ConstraintLayout, so a layout
   * with a different top-level type fails with ClassCastException rather than returning a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite the name, the lookup result for this id is cast to ConstraintLayout, and the field
   * keeps that type.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Kept as a plain View with no cast in bind, so the layout may declare any view type under this
   * id.
   */
  @NonNull
  public final View toolbarBottomLine;

  @NonNull
  public final MikaTextView toolbarSubtitle;

  @NonNull
  public final MikaTextView toolbarTitle;

  @NonNull
  public final ConstraintLayout trackingActiveLine;

  @NonNull
  public final MikaTextView trackingActiveText;

  /**
   * Cast to ViewPager2 in bind. If the layout declares another type under this id, bind throws
   * ClassCastException even though the view was found.
   */
  @NonNull
  public final ViewPager2 trackingPager;

  @NonNull
  public final LinearLayoutCompat trackingPagerButtons;

  @NonNull
  public final HorizontalScrollView trackingScrollList;

  @NonNull
  public final ConstraintLayout trackingStatusLine;

  /**
   * The status line pairs an ImageButton with a MikaTextView for each of its three actions
   * (logout, map and tracking trigger). The pairs are declared and checked in that order.
   */
  @NonNull
  public final ImageButton trackingStatusLineLogoutButton;

  @NonNull
  public final MikaTextView trackingStatusLineLogoutText;

  @NonNull
  public final ImageButton trackingStatusLineMapButton;

  @NonNull
  public final MikaTextView trackingStatusLineMapText;

  @NonNull
  public final ImageButton trackingStatusLineTrackingTriggerButton;

  @NonNull
  public final MikaTextView trackingStatusLineTrackingTriggerText;

  @NonNull
  public final TabLayout trackingTabDots;

  /**
   * Private, so the only way to get an instance is bind, which calls this only after all eighteen
   * lookups returned non-null.
   */
  private FragmentTrackingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarBottomLine, @NonNull MikaTextView toolbarSubtitle,
      @NonNull MikaTextView toolbarTitle, @NonNull ConstraintLayout trackingActiveLine,
      @NonNull MikaTextView trackingActiveText, @NonNull ViewPager2 trackingPager,
      @NonNull LinearLayoutCompat trackingPagerButtons,
      @NonNull HorizontalScrollView trackingScrollList,
      @NonNull ConstraintLayout trackingStatusLine,
      @NonNull ImageButton trackingStatusLineLogoutButton,
      @NonNull MikaTextView trackingStatusLineLogoutText,
      @NonNull ImageButton trackingStatusLineMapButton,
      @NonNull MikaTextView trackingStatusLineMapText,
      @NonNull ImageButton trackingStatusLineTrackingTriggerButton,
      @NonNull MikaTextView trackingStatusLineTrackingTriggerText,
      @NonNull TabLayout trackingTabDots) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.toolbar = toolbar;
    this.toolbarBottomLine = toolbarBottomLine;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.trackingActiveLine = trackingActiveLine;
    this.trackingActiveText = trackingActiveText;
    this.trackingPager = trackingPager;
    this.trackingPagerButtons = trackingPagerButtons;
    this.trackingScrollList = trackingScrollList;
    this.trackingStatusLine = trackingStatusLine;
    this.trackingStatusLineLogoutButton = trackingStatusLineLogoutButton;
    this.trackingStatusLineLogoutText = trackingStatusLineLogoutText;
    this.trackingStatusLineMapButton = trackingStatusLineMapButton;
    this.trackingStatusLineMapText = trackingStatusLineMapText;
    this.trackingStatusLineTrackingTriggerButton = trackingStatusLineTrackingTriggerButton;
    this.trackingStatusLineTrackingTriggerText = trackingStatusLineTrackingTriggerText;
    this.trackingTabDots = trackingTabDots;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The parent only supplies layout params, and
    // the optional attach happens in the next step, so the view given to bind is always the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_tracking, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup result breaks out of this labeled block, which skips the constructor call and
    // lands on the exception after it. Because id is set right before each lookup, it always holds
    // the id that failed.
    missingId: {
      id = R.id.linearLayout;
      ConstraintLayout linearLayout = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBottomLine;
      View toolbarBottomLine = ViewBindings.findChildViewById(id, rootView);
      if (toolbarBottomLine == null) {
        break missingId;
      }

      id = R.id.toolbarSubtitle;
      MikaTextView toolbarSubtitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MikaTextView toolbarTitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.trackingActiveLine;
      ConstraintLayout trackingActiveLine = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (trackingActiveLine == null) {
        break missingId;
      }

      id = R.id.trackingActiveText;
      MikaTextView trackingActiveText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingActiveText == null) {
        break missingId;
      }

      id = R.id.trackingPager;
      // Lookups run in declaration order. If both trackingPager and trackingTabDots were absent,
      // only trackingPager would be reported, because its check comes first and ends the block.
      ViewPager2 trackingPager = (ViewPager2) ViewBindings.findChildViewById(id, rootView);
      if (trackingPager == null) {
        break missingId;
      }

      id = R.id.trackingPagerButtons;
      LinearLayoutCompat trackingPagerButtons = (LinearLayoutCompat) ViewBindings.findChildViewById(id, rootView);
      if (trackingPagerButtons == null) {
        break missingId;
      }

      id = R.id.trackingScrollList;
      HorizontalScrollView trackingScrollList = (HorizontalScrollView) ViewBindings.findChildViewById(id, rootView);
      if (trackingScrollList == null) {
        break missingId;
      }

      id = R.id.trackingStatusLine;
      ConstraintLayout trackingStatusLine = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (trackingStatusLine == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineLogoutButton;
      ImageButton trackingStatusLineLogoutButton = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (trackingStatusLineLogoutButton == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineLogoutText;
      MikaTextView trackingStatusLineLogoutText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingStatusLineLogoutText == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineMapButton;
      ImageButton trackingStatusLineMapButton = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (trackingStatusLineMapButton == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineMapText;
      MikaTextView trackingStatusLineMapText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingStatusLineMapText == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineTrackingTriggerButton;
      ImageButton trackingStatusLineTrackingTriggerButton = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (trackingStatusLineTrackingTriggerButton == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineTrackingTriggerText;
      MikaTextView trackingStatusLineTrackingTriggerText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (trackingStatusLineTrackingTriggerText == null) {
        break missingId;
      }

      id = R.id.trackingTabDots;
      TabLayout trackingTabDots = (TabLayout) ViewBindings.findChildViewById(id, rootView);
      if (trackingTabDots == null) {
        break missingId;
      }

      // This point is reached only when every lookup succeeded. The root cast happens only here,
      // so a root of the wrong type is noticed only after all children were found.
      return new FragmentTrackingBinding((ConstraintLayout) rootView, linearLayout, toolbar,
          toolbarBottomLine, toolbarSubtitle, toolbarTitle, trackingActiveLine, trackingActiveText,
          trackingPager, trackingPagerButtons, trackingScrollList, trackingStatusLine,
          trackingStatusLineLogoutButton, trackingStatusLineLogoutText, trackingStatusLineMapButton,
          trackingStatusLineMapText, trackingStatusLineTrackingTriggerButton,
          trackingStatusLineTrackingTriggerText, trackingTabDots);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
