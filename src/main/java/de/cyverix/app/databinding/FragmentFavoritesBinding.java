/*
 * Holds typed references to the views of the fragment_favorites layout, so callers avoid repeated
 * id lookups. Either inflate overload produces the root view and hands it to bind. bind resolves
 * every required child under that root in a fixed order and only then calls the private
 * constructor, so a constructed instance never has a null field. If a child is absent, bind stops
 * at the first one and throws a NullPointerException naming that id. getRoot returns the
 * LinearLayout the fields were found under.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class FragmentFavoritesBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as a LinearLayout and returned by getRoot; it is the same object
   * as favoritesMainScreen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView favListRecyclerView;

  @NonNull
  public final MikaButton favoriteRemovedButton;

  @NonNull
  public final ConstraintLayout favoriteRemovedOverlay;

  @NonNull
  public final MikaTextView favoriteRemovedTextView;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot refer to one
   * view, and changes made through either are seen by both.
   */
  @NonNull
  public final LinearLayout favoritesMainScreen;

  @NonNull
  public final LinearLayout favoritesNoneSelectedContainer;

  @NonNull
  public final MikaTextView favoritesNoneSelectedContent;

  @NonNull
  public final MikaTextView favoritesNoneSelectedHeadline;

  @NonNull
  public final LinearLayout noSearchResultContainer;

  @NonNull
  public final MikaTextView noSearchResultContent;

  @NonNull
  public final MikaTextView noSearchResultHeadline;

  @NonNull
  public final MikaTextView participantSearchAmountResults;

  @NonNull
  public final RecyclerView participantSearchRecyclerView;

  @NonNull
  public final SwipeRefreshLayout searchSwipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed only as View because bind does not cast it, so any view class under that id is accepted.
   */
  @NonNull
  public final View toolbarBottomLine;

  @NonNull
  public final LinearLayout toolbarSearchFilters;

  @NonNull
  public final HorizontalScrollView toolbarSearchFiltersScrollView;

  @NonNull
  public final SearchView toolbarSearchView;

  @NonNull
  public final MikaTextView toolbarTitle;

  /**
   * Private, so bind is the only path to an instance; it stores its arguments in the same order as
   * the fields and performs no checks of its own.
   */
  private FragmentFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView favListRecyclerView, @NonNull MikaButton favoriteRemovedButton,
      @NonNull ConstraintLayout favoriteRemovedOverlay,
      @NonNull MikaTextView favoriteRemovedTextView, @NonNull LinearLayout favoritesMainScreen,
      @NonNull LinearLayout favoritesNoneSelectedContainer,
      @NonNull MikaTextView favoritesNoneSelectedContent,
      @NonNull MikaTextView favoritesNoneSelectedHeadline,
      @NonNull LinearLayout noSearchResultContainer, @NonNull MikaTextView noSearchResultContent,
      @NonNull MikaTextView noSearchResultHeadline,
      @NonNull MikaTextView participantSearchAmountResults,
      @NonNull RecyclerView participantSearchRecyclerView,
      @NonNull SwipeRefreshLayout searchSwipeRefresh, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarBottomLine, @NonNull LinearLayout toolbarSearchFilters,
      @NonNull HorizontalScrollView toolbarSearchFiltersScrollView,
      @NonNull SearchView toolbarSearchView, @NonNull MikaTextView toolbarTitle) {
    this.rootView = rootView;
    this.favListRecyclerView = favListRecyclerView;
    this.favoriteRemovedButton = favoriteRemovedButton;
    this.favoriteRemovedOverlay = favoriteRemovedOverlay;
    this.favoriteRemovedTextView = favoriteRemovedTextView;
    this.favoritesMainScreen = favoritesMainScreen;
    this.favoritesNoneSelectedContainer = favoritesNoneSelectedContainer;
    this.favoritesNoneSelectedContent = favoritesNoneSelectedContent;
    this.favoritesNoneSelectedHeadline = favoritesNoneSelectedHeadline;
    this.noSearchResultContainer = noSearchResultContainer;
    this.noSearchResultContent = noSearchResultContent;
    this.noSearchResultHeadline = noSearchResultHeadline;
    this.participantSearchAmountResults = participantSearchAmountResults;
    this.participantSearchRecyclerView = participantSearchRecyclerView;
    this.searchSwipeRefresh = searchSwipeRefresh;
    this.toolbar = toolbar;
    this.toolbarBottomLine = toolbarBottomLine;
    this.toolbarSearchFilters = toolbarSearchFilters;
    this.toolbarSearchFiltersScrollView = toolbarSearchFiltersScrollView;
    this.toolbarSearchView = toolbarSearchView;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the bound root, narrowed from View to LinearLayout so callers can use it without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches afterwards with addView, so inflate
   * returns the layout's own root either way and it can go straight to bind. A given parent still
   * lets the inflater build matching layout params. Passing attachToParent true with a null parent
   * throws a NullPointerException at addView.
   */
  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception is thrown while the
    // root is already in the parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated view, not only one from inflate. The root must be a
   * LinearLayout, since it is cast twice below, and each child must have the type it is cast to;
   * otherwise a ClassCastException is thrown instead of the missing-id error.
   */
  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // Lookups run in a fixed order, so when several views are absent the error names the earliest.
    // For example, if both toolbar and toolbarTitle are missing, the message names toolbar.
    missingId: {
      id = R.id.favListRecyclerView;
      // A null result from ViewBindings.findChildViewById is taken as absence. The cast runs
      // first, so a view of another type under this id fails with ClassCastException before
      // reaching the null check.
      RecyclerView favListRecyclerView = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (favListRecyclerView == null) {
        break missingId;
      }

      id = R.id.favoriteRemovedButton;
      MikaButton favoriteRemovedButton = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (favoriteRemovedButton == null) {
        break missingId;
      }

      id = R.id.favoriteRemovedOverlay;
      ConstraintLayout favoriteRemovedOverlay = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (favoriteRemovedOverlay == null) {
        break missingId;
      }

      id = R.id.favoriteRemovedTextView;
      MikaTextView favoriteRemovedTextView = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (favoriteRemovedTextView == null) {
        break missingId;
      }

      // The root itself fills this slot, with no id lookup and no null check. If rootView is not a
      // LinearLayout this cast throws ClassCastException, but only after the four lookups above
      // have succeeded.
      LinearLayout favoritesMainScreen = (LinearLayout) rootView;

      id = R.id.favoritesNoneSelectedContainer;
      LinearLayout favoritesNoneSelectedContainer = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (favoritesNoneSelectedContainer == null) {
        break missingId;
      }

      id = R.id.favoritesNoneSelectedContent;
      MikaTextView favoritesNoneSelectedContent = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (favoritesNoneSelectedContent == null) {
        break missingId;
      }

      id = R.id.favoritesNoneSelectedHeadline;
      MikaTextView favoritesNoneSelectedHeadline = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (favoritesNoneSelectedHeadline == null) {
        break missingId;
      }

      id = R.id.noSearchResultContainer;
      LinearLayout noSearchResultContainer = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (noSearchResultContainer == null) {
        break missingId;
      }

      id = R.id.noSearchResultContent;
      MikaTextView noSearchResultContent = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (noSearchResultContent == null) {
        break missingId;
      }

      id = R.id.noSearchResultHeadline;
      MikaTextView noSearchResultHeadline = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (noSearchResultHeadline == null) {
        break missingId;
      }

      id = R.id.participantSearchAmountResults;
      MikaTextView participantSearchAmountResults = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (participantSearchAmountResults == null) {
        break missingId;
      }

      id = R.id.participantSearchRecyclerView;
      RecyclerView participantSearchRecyclerView = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (participantSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchSwipeRefresh;
      SwipeRefreshLayout searchSwipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(id, rootView);
      if (searchSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBottomLine;
      // No cast here, so this lookup can fail only by returning null.
      View toolbarBottomLine = ViewBindings.findChildViewById(id, rootView);
      if (toolbarBottomLine == null) {
        break missingId;
      }

      id = R.id.toolbarSearchFilters;
      LinearLayout toolbarSearchFilters = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (toolbarSearchFilters == null) {
        break missingId;
      }

      id = R.id.toolbarSearchFiltersScrollView;
      HorizontalScrollView toolbarSearchFiltersScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(id, rootView);
      if (toolbarSearchFiltersScrollView == null) {
        break missingId;
      }

      id = R.id.toolbarSearchView;
      SearchView toolbarSearchView = (SearchView) ViewBindings.findChildViewById(id, rootView);
      if (toolbarSearchView == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MikaTextView toolbarTitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast to LinearLayout again for the
      // root field, and that cannot fail here because the same cast already passed above.
      return new FragmentFavoritesBinding((LinearLayout) rootView, favListRecyclerView,
          favoriteRemovedButton, favoriteRemovedOverlay, favoriteRemovedTextView, favoritesMainScreen,
          favoritesNoneSelectedContainer, favoritesNoneSelectedContent, favoritesNoneSelectedHeadline,
          noSearchResultContainer, noSearchResultContent, noSearchResultHeadline,
          participantSearchAmountResults, participantSearchRecyclerView, searchSwipeRefresh, toolbar,
          toolbarBottomLine, toolbarSearchFilters, toolbarSearchFiltersScrollView, toolbarSearchView,
          toolbarTitle);
    }
    // Turns the numeric id left by the break into its resource name, so the message reads as a
    // layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
