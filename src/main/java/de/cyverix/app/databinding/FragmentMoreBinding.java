/*
 * Binds a layout holding a scrollable item list and a toolbar with its title and bottom line.
 * Callers inflate through either overload or hand an existing tree to bind. bind searches for five
 * views in a fixed order, stops at the first absent one and throws with its resource name, and
 * otherwise builds the immutable holder. Unlike the login and news bindings, the toolbar here is a
 * MaterialToolbar field used directly, not a nested binding.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

/**
 * A view binding holder for a layout file.
 *
 * Each view in this layout will be available here. The variable name will be based on the
 * view's id.
 */
public final class FragmentMoreBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout itemList;

  @NonNull
  public final ScrollView itemListScrollView;

  /**
   * If the view at the toolbar id is not a MaterialToolbar, bind throws ClassCastException at this
   * lookup instead of the missing-view exception.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarBottomLine;

  @NonNull
  public final MikaTextView toolbarTitle;

  private FragmentMoreBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout itemList,
      @NonNull ScrollView itemListScrollView, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarBottomLine, @NonNull MikaTextView toolbarTitle) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.itemListScrollView = itemListScrollView;
    this.toolbar = toolbar;
    this.toolbarBottomLine = toolbarBottomLine;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent; the add
    // below needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order is itemList, itemListScrollView, toolbar, toolbarBottomLine, toolbarTitle; if only
    // toolbarTitle is absent, the four earlier views are found and then discarded before the
    // exception names toolbarTitle.
    missingId: {
      id = R.id.itemList;
      LinearLayout itemList = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.itemListScrollView;
      ScrollView itemListScrollView = (ScrollView) ViewBindings.findChildViewById(id, rootView);
      if (itemListScrollView == null) {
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

      id = R.id.toolbarTitle;
      MikaTextView toolbarTitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new FragmentMoreBinding((ConstraintLayout) rootView, itemList, itemListScrollView,
          toolbar, toolbarBottomLine, toolbarTitle);
    }
    // Converts the id left by the failing lookup into its package:type/entry resource name, then
    // throws NullPointerException carrying it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
