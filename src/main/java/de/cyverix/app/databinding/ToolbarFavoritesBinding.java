/*
 * Holds the views of the toolbar_favorites layout: a MaterialToolbar, a title, an appcompat
 * SearchView, a search view layout, a horizontal scroll view and a filters layout. inflate
 * attaches the layout into a required parent and then binds on that parent, which getRoot returns.
 * bind checks all six ids in field order and throws with the name of the first one missing, so a
 * returned binding has every view set.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.appbar.MaterialToolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class ToolbarFavoritesBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final HorizontalScrollView toolbarScrollView;

  @NonNull
  public final LinearLayout toolbarSearchSearchFilters;

  /**
   * This is the appcompat SearchView, not android.widget.SearchView; a layout that used the
   * framework class would fail the cast in bind.
   */
  @NonNull
  public final SearchView toolbarSearchView;

  @NonNull
  public final LinearLayout toolbarSearchViewLayout;

  @NonNull
  public final MikaTextView toolbarTitle;

  private ToolbarFavoritesBinding(@NonNull View rootView, @NonNull MaterialToolbar toolbar,
      @NonNull HorizontalScrollView toolbarScrollView,
      @NonNull LinearLayout toolbarSearchSearchFilters, @NonNull SearchView toolbarSearchView,
      @NonNull LinearLayout toolbarSearchViewLayout, @NonNull MikaTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarScrollView = toolbarScrollView;
    this.toolbarSearchSearchFilters = toolbarSearchSearchFilters;
    this.toolbarSearchView = toolbarSearchView;
    this.toolbarSearchViewLayout = toolbarSearchViewLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard, since @NonNull does not stop a null argument; without it, a null parent would
    // reach both the inflater and bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.toolbar_favorites, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarFavoritesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // Ids switch between camelCase and snake_case here: the field is toolbarScrollView but the
      // id is toolbar_scroll_view, so match layout ids by the id names used in bind, not by the
      // field names.
      id = R.id.toolbar_scroll_view;
      HorizontalScrollView toolbarScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(id, rootView);
      if (toolbarScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar_search_search_filters;
      LinearLayout toolbarSearchSearchFilters = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (toolbarSearchSearchFilters == null) {
        break missingId;
      }

      id = R.id.toolbar_search_view;
      SearchView toolbarSearchView = (SearchView) ViewBindings.findChildViewById(id, rootView);
      if (toolbarSearchView == null) {
        break missingId;
      }

      id = R.id.toolbar_search_view_layout;
      LinearLayout toolbarSearchViewLayout = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (toolbarSearchViewLayout == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MikaTextView toolbarTitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarFavoritesBinding(rootView, toolbar, toolbarScrollView,
          toolbarSearchSearchFilters, toolbarSearchView, toolbarSearchViewLayout, toolbarTitle);
    }
    // id holds whichever id caused the break. For example, with toolbar and toolbarScrollView
    // found but the filters layout absent, the message names toolbar_search_search_filters and the
    // last three lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
