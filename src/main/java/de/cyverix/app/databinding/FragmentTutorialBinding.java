/*
 * Gives typed access to the views of the fragment_tutorial layout: a toolbar with its title text,
 * a ViewPager and a TabLayout. The inflate overloads build the tree and pass its root to bind.
 * bind finds the four children by ID in the order toolbar, title, pager, tab dots, and builds the
 * binding only when all of them are present. Otherwise it throws, naming the first one missing.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MikaTextView toolbarTitle;

  @NonNull
  public final ViewPager tutorialPager;

  @NonNull
  public final TabLayout tutorialTabDots;

  private FragmentTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar toolbar, @NonNull MikaTextView toolbarTitle,
      @NonNull ViewPager tutorialPager, @NonNull TabLayout tutorialTabDots) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tutorialPager = tutorialPager;
    this.tutorialTabDots = tutorialTabDots;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so nothing is attached and the root gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here, so the root view itself is returned and
    // handed to bind. The parent, if any, only shapes its layout parameters.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so the code after the labeled block knows which lookup broke out of
    // it.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MikaTextView toolbarTitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tutorialPager;
      ViewPager tutorialPager = (ViewPager) ViewBindings.findChildViewById(id, rootView);
      if (tutorialPager == null) {
        break missingId;
      }

      id = R.id.tutorialTabDots;
      // The binding only holds references. Nothing here connects the tab dots to the pager.
      TabLayout tutorialTabDots = (TabLayout) ViewBindings.findChildViewById(id, rootView);
      if (tutorialTabDots == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new FragmentTutorialBinding((ConstraintLayout) rootView, toolbar, toolbarTitle,
          tutorialPager, tutorialTabDots);
    }
    // Names the missing view by its resource name, for example "de.cyverix.app:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
