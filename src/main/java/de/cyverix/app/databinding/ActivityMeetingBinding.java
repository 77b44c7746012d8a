/*
 * Gives typed access to the six required child views of the activity_meeting layout, whose root
 * must be a ConstraintLayout. inflate builds the tree from the layout resource and hands its root
 * to bind. bind fetches each child by id in a fixed order and, only when every one is present,
 * passes them to the private constructor. The first absent child stops the search, and its
 * resource name is put in the thrown NullPointerException.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.cyverix.app.R;

import util.ViewBindings;

public final class ActivityMeetingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView botNav;

  @NonNull
  public final TextView connectivityIndicator;

  /**
   * navBarSpace and statusBarSpace are typed as plain View, so bind takes their lookup results
   * without a cast.
   */
  @NonNull
  public final View navBarSpace;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final View statusBarSpace;

  private ActivityMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView botNav, @NonNull TextView connectivityIndicator,
      @NonNull View navBarSpace, @NonNull FragmentContainerView navHostFragment,
      @NonNull ProgressBar progressCircular, @NonNull View statusBarSpace) {
    this.rootView = rootView;
    this.botNav = botNav;
    this.connectivityIndicator = connectivityIndicator;
    this.navBarSpace = navBarSpace;
    this.navHostFragment = navHostFragment;
    this.progressCircular = progressCircular;
    this.statusBarSpace = statusBarSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent for layout params while
    // still returning the layout root itself; attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a check breaks out of the labelled block it still holds the
    // id that was not found; for example, if botNav is present but connectivityIndicator is not,
    // the error names connectivityIndicator's resource.
    int id;
    missingId: {
      id = R.id.botNav;
      BottomNavigationView botNav = (BottomNavigationView) ViewBindings.findChildViewById(id, rootView);
      if (botNav == null) {
        break missingId;
      }

      id = R.id.connectivityIndicator;
      TextView connectivityIndicator = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (connectivityIndicator == null) {
        break missingId;
      }

      id = R.id.navBarSpace;
      View navBarSpace = ViewBindings.findChildViewById(id, rootView);
      if (navBarSpace == null) {
        break missingId;
      }

      id = R.id.navHostFragment;
      FragmentContainerView navHostFragment = (FragmentContainerView) ViewBindings.findChildViewById(id, rootView);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = (ProgressBar) ViewBindings.findChildViewById(id, rootView);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.statusBarSpace;
      View statusBarSpace = ViewBindings.findChildViewById(id, rootView);
      if (statusBarSpace == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so an absent child is reported
      // before a root of the wrong type would throw ClassCastException.
      return new ActivityMeetingBinding((ConstraintLayout) rootView, botNav, connectivityIndicator,
          navBarSpace, navHostFragment, progressCircular, statusBarSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
