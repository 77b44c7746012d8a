/*
 * Binds the activity_meeting_list layout, rooted in a DrawerLayout, to typed fields for its
 * drawer, main view, frame, list, search box and load indicator. inflate produces the view tree
 * and delegates to bind, which reads the root as the drawer and then fetches the five remaining
 * children by id. If all are found they go to the private constructor; otherwise the first absent
 * one is reported by resource name in a NullPointerException.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;

import util.ViewBindings;

public final class ActivityMeetingListBinding implements ViewBinding {
  /**
   * Same object as drawerLayout, since bind passes the root for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CoordinatorLayout mainView;

  @NonNull
  public final FrameLayout meetingFrameLayout;

  @NonNull
  public final RecyclerView meetingList;

  @NonNull
  public final SearchView meetingSearchBox;

  @NonNull
  public final ProgressBar meetingsLoadIndicator;

  private ActivityMeetingListBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull CoordinatorLayout mainView,
      @NonNull FrameLayout meetingFrameLayout, @NonNull RecyclerView meetingList,
      @NonNull SearchView meetingSearchBox, @NonNull ProgressBar meetingsLoadIndicator) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainView = mainView;
    this.meetingFrameLayout = meetingFrameLayout;
    this.meetingList = meetingList;
    this.meetingSearchBox = meetingSearchBox;
    this.meetingsLoadIndicator = meetingsLoadIndicator;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root, not parent; attaching happens
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_meeting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a break leaves the absent view's id here for the error
    // message.
    int id;
    missingId: {
      // Taken directly from the root with no lookup, so it sets no id; if the root is not a
      // DrawerLayout the cast throws ClassCastException before any child is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.main_view;
      CoordinatorLayout mainView = (CoordinatorLayout) ViewBindings.findChildViewById(id, rootView);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.meeting_frame_layout;
      FrameLayout meetingFrameLayout = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
      if (meetingFrameLayout == null) {
        break missingId;
      }

      id = R.id.meeting_list;
      RecyclerView meetingList = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (meetingList == null) {
        break missingId;
      }

      id = R.id.meeting_search_box;
      SearchView meetingSearchBox = (SearchView) ViewBindings.findChildViewById(id, rootView);
      if (meetingSearchBox == null) {
        break missingId;
      }

      id = R.id.meetings_load_indicator;
      ProgressBar meetingsLoadIndicator = (ProgressBar) ViewBindings.findChildViewById(id, rootView);
      if (meetingsLoadIndicator == null) {
        break missingId;
      }

      return new ActivityMeetingListBinding((DrawerLayout) rootView, drawerLayout, mainView,
          meetingFrameLayout, meetingList, meetingSearchBox, meetingsLoadIndicator);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
