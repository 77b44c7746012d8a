/*
 * Binds the fragment_leaderboard layout: two horizontally scrolling filter rows, a no-results
 * text, a progress bar, a results list and a toolbar. The inflate overloads create the root and
 * call bind, which finds each child by id in a fixed order. The toolbar is not kept as a plain
 * view; it is wrapped in its own ToolbarDefaultBinding before the private constructor stores
 * everything. Any absent child ends the lookup with a NullPointerException naming its id.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class FragmentLeaderboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dropdownFilters;

  @NonNull
  public final HorizontalScrollView dropdownFiltersScrollView;

  @NonNull
  public final ChipGroup filterBar;

  @NonNull
  public final HorizontalScrollView filterBarScrollView;

  @NonNull
  public final MikaTextView leaderboardNoResults;

  @NonNull
  public final ProgressBar leaderboardProgressBar;

  @NonNull
  public final RecyclerView leaderboardResultsList;

  /**
   * A nested binding built from the view found under R.id.toolbar, so the toolbar's parts are
   * reached through it rather than through this class.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  private FragmentLeaderboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dropdownFilters,
      @NonNull HorizontalScrollView dropdownFiltersScrollView, @NonNull ChipGroup filterBar,
      @NonNull HorizontalScrollView filterBarScrollView,
      @NonNull MikaTextView leaderboardNoResults, @NonNull ProgressBar leaderboardProgressBar,
      @NonNull RecyclerView leaderboardResultsList, @NonNull ToolbarDefaultBinding toolbar) {
    this.rootView = rootView;
    this.dropdownFilters = dropdownFilters;
    this.dropdownFiltersScrollView = dropdownFiltersScrollView;
    this.filterBar = filterBar;
    this.filterBarScrollView = filterBarScrollView;
    this.leaderboardNoResults = leaderboardNoResults;
    this.leaderboardProgressBar = leaderboardProgressBar;
    this.leaderboardResultsList = leaderboardResultsList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; the view is added to parent afterwards, so the returned
   * root is the layout itself. attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, which is cast only in the final constructor call, and
   * each child must match its cast; otherwise ClassCastException replaces the missing-id error.
   */
  @NonNull
  public static FragmentLeaderboardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // Checked in field order, so when both filterBar and the toolbar are absent the message names
    // filterBar.
    missingId: {
      id = R.id.dropdownFilters;
      LinearLayout dropdownFilters = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (dropdownFilters == null) {
        break missingId;
      }

      id = R.id.dropdownFiltersScrollView;
      HorizontalScrollView dropdownFiltersScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(id, rootView);
      if (dropdownFiltersScrollView == null) {
        break missingId;
      }

      id = R.id.filterBar;
      ChipGroup filterBar = (ChipGroup) ViewBindings.findChildViewById(id, rootView);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.filterBarScrollView;
      HorizontalScrollView filterBarScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(id, rootView);
      if (filterBarScrollView == null) {
        break missingId;
      }

      id = R.id.leaderboardNoResults;
      MikaTextView leaderboardNoResults = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (leaderboardNoResults == null) {
        break missingId;
      }

      id = R.id.leaderboardProgressBar;
      ProgressBar leaderboardProgressBar = (ProgressBar) ViewBindings.findChildViewById(id, rootView);
      if (leaderboardProgressBar == null) {
        break missingId;
      }

      id = R.id.leaderboardResultsList;
      RecyclerView leaderboardResultsList = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (leaderboardResultsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View with no cast, since only the nested binding below interprets it.
      View toolbar = ViewBindings.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar subtree is handed to its own binding only after the null check, so
      // ToolbarDefaultBinding.bind never receives a null view from this lookup.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      return new FragmentLeaderboardBinding((ConstraintLayout) rootView, dropdownFilters,
          dropdownFiltersScrollView, filterBar, filterBarScrollView, leaderboardNoResults,
          leaderboardProgressBar, leaderboardResultsList, binding_toolbar);
    }
    // Converts the id left by the failing step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
