/*
 * Binds the news overview layout: a horizontally scrolling chip list, its enclosing category
 * layout, a RecyclerView, a toolbar binding and a bottom line. Both inflate overloads feed bind,
 * which looks up six views in order. bind wraps the toolbar view in a ToolbarDefaultBinding as
 * soon as it is found and throws with the name of the first missing id. On success the private
 * constructor stores all references as final fields.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.cyverix.app.R;

import util.ViewBindings;

/**
 * A view binding holder for a layout file.
 *
 * Each view in this layout will be available here. The variable name will be based on the
 * view's id.
 */
public final class FragmentNewsOverviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the AndroidX LinearLayoutCompat, so the view at this id must be that class or a
   * subclass for the cast in bind to succeed.
   */
  @NonNull
  public final LinearLayoutCompat newsCategoryChipList;

  /**
   * View name: {@code newsCategoryLayout}.
   */
  @NonNull
  public final ConstraintLayout newsCategoryLayout;

  @NonNull
  public final HorizontalScrollView newsCategoryScrollView;

  @NonNull
  public final RecyclerView newsRecyclerView;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final View toolbarBottomLine;

  private FragmentNewsOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat newsCategoryChipList,
      @NonNull ConstraintLayout newsCategoryLayout,
      @NonNull HorizontalScrollView newsCategoryScrollView, @NonNull RecyclerView newsRecyclerView,
      @NonNull ToolbarDefaultBinding toolbar, @NonNull View toolbarBottomLine) {
    this.rootView = rootView;
    this.newsCategoryChipList = newsCategoryChipList;
    this.newsCategoryLayout = newsCategoryLayout;
    this.newsCategoryScrollView = newsCategoryScrollView;
    this.newsRecyclerView = newsRecyclerView;
    this.toolbar = toolbar;
    this.toolbarBottomLine = toolbarBottomLine;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent; the add
    // below needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_news_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsOverviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With six lookups, id ends at whichever one returned null first; if newsRecyclerView is
    // missing, the chip list, category layout and scroll view were already found and the message
    // names newsRecyclerView.
    missingId: {
      id = R.id.newsCategoryChipList;
      LinearLayoutCompat newsCategoryChipList =
          (LinearLayoutCompat) ViewBindings.findChildViewById(id, rootView);
      if (newsCategoryChipList == null) {
        break missingId;
      }

      // This ConstraintLayout is found by id inside the root and is a separate view from the root
      // ConstraintLayout that is cast in the constructor call.
      id = R.id.newsCategoryLayout;
      ConstraintLayout newsCategoryLayout = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (newsCategoryLayout == null) {
        break missingId;
      }

      id = R.id.newsCategoryScrollView;
      HorizontalScrollView newsCategoryScrollView =
          (HorizontalScrollView) ViewBindings.findChildViewById(id, rootView);
      if (newsCategoryScrollView == null) {
        break missingId;
      }

      id = R.id.newsRecyclerView;
      RecyclerView newsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (newsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped immediately, so binding_toolbar exists before toolbarBottomLine is checked; a
      // missing bottom line still throws after this wrapper was built.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.toolbarBottomLine;
      View toolbarBottomLine = ViewBindings.findChildViewById(id, rootView);
      if (toolbarBottomLine == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed.
      return new FragmentNewsOverviewBinding((ConstraintLayout) rootView, newsCategoryChipList,
          newsCategoryLayout, newsCategoryScrollView, newsRecyclerView, binding_toolbar,
          toolbarBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
