/*
 * Gives typed access to the views of the fragment_tutorial_screen layout: a header with title,
 * page indicator and skip text, plus three content LinearLayouts. The inflate overloads build the
 * tree and pass its root to bind. bind finds each of the seven children by ID in a fixed order and
 * casts it. Only when all are found does it call the private constructor, so the public fields are
 * never null. A missing view ends the call with an exception naming its ID.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class FragmentTutorialScreenBinding implements ViewBinding {
  /**
   * ConstraintLayout root given back by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayoutBottom;

  @NonNull
  public final LinearLayout contentLayoutButtons;

  @NonNull
  public final LinearLayout contentLayoutTop;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final MikaTextView pageIndicator;

  @NonNull
  public final MikaTextView screenTitle;

  @NonNull
  public final MikaTextView skipButton;

  private FragmentTutorialScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayoutBottom, @NonNull LinearLayout contentLayoutButtons,
      @NonNull LinearLayout contentLayoutTop, @NonNull ConstraintLayout headerLayout,
      @NonNull MikaTextView pageIndicator, @NonNull MikaTextView screenTitle,
      @NonNull MikaTextView skipButton) {
    this.rootView = rootView;
    this.contentLayoutBottom = contentLayoutBottom;
    this.contentLayoutButtons = contentLayoutButtons;
    this.contentLayoutTop = contentLayoutTop;
    this.headerLayout = headerLayout;
    this.pageIndicator = pageIndicator;
    this.screenTitle = screenTitle;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root carries no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root, which bind needs.
    // Attaching, when requested, is done just below.
    View root = inflater.inflate(R.layout.fragment_tutorial_screen, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, since attachToParent true with a null parent fails on this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialScreenBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID whose view was not found.
    int id;
    missingId: {
      id = R.id.contentLayoutBottom;
      LinearLayout contentLayoutBottom = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (contentLayoutBottom == null) {
        break missingId;
      }

      id = R.id.contentLayoutButtons;
      LinearLayout contentLayoutButtons = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (contentLayoutButtons == null) {
        break missingId;
      }

      id = R.id.contentLayoutTop;
      LinearLayout contentLayoutTop = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (contentLayoutTop == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      // A nested ConstraintLayout, found by ID like the rest. It is separate from the root
      // ConstraintLayout.
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      MikaTextView pageIndicator = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      MikaTextView screenTitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.skipButton;
      // The view with this ID is cast to MikaTextView, so the layout has to declare that class or
      // a subclass there, or the cast throws ClassCastException.
      MikaTextView skipButton = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (skipButton == null) {
        break missingId;
      }

      // Runs only when all seven lookups returned a view. The root must be a ConstraintLayout for
      // this cast.
      return new FragmentTutorialScreenBinding((ConstraintLayout) rootView, contentLayoutBottom,
          contentLayoutButtons, contentLayoutTop, headerLayout, pageIndicator, screenTitle,
          skipButton);
    }
    // Reached only via a break. For example, a missing pageIndicator yields a message ending in
    // de.cyverix.app:id/pageIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
