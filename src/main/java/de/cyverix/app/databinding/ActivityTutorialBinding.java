/*
 * Binds the activity_tutorial layout, whose root must be a ConstraintLayout, to four typed fields.
 * The inflate overloads inflate the layout and call bind; bind resolves the two buttons, the
 * footer and the fragment container by id and throws naming the first one it cannot find. All
 * fields are final and set once, through the private constructor.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;

import util.ViewBindings;

public final class ActivityTutorialBinding {
  /**
   * Returned by getRoot; it is not one of the four searched views.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MikaButton buttonBack;

  @NonNull
  public final MikaButton buttonNext;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FragmentContainerView tutorialScreenContainer;

  private ActivityTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull MikaButton buttonBack, @NonNull MikaButton buttonNext,
      @NonNull ConstraintLayout footerLayout,
      @NonNull FragmentContainerView tutorialScreenContainer) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.footerLayout = footerLayout;
    this.tutorialScreenContainer = tutorialScreenContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; the caller attaches getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens on the next line and only on request,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The searches run back button, next button, footer, container; the first null found ends
      // the block with id naming that view.
      id = R.id.buttonBack;
      MikaButton buttonBack = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      MikaButton buttonNext = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.tutorialScreenContainer;
      FragmentContainerView tutorialScreenContainer = (FragmentContainerView) ViewBindings.findChildViewById(id, rootView);
      if (tutorialScreenContainer == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new ActivityTutorialBinding((ConstraintLayout) rootView, buttonBack, buttonNext,
          footerLayout, tutorialScreenContainer);
    }
    // Converts the failing id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
