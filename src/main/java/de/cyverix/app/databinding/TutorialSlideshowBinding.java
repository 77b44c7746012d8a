/*
 * Binds the tutorial slideshow layout, a ConstraintLayout root holding a ViewPager2 and a
 * TabLayout, into final fields. Unlike the parent-bound bindings here, inflate creates the
 * layout's own root, optionally adds it to a parent, and binds against that root.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import de.cyverix.app.R;

import util.ViewBindings;

public final class TutorialSlideshowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 imageViewPager;

  @NonNull
  public final TabLayout tabLayout;

  private TutorialSlideshowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 imageViewPager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.imageViewPager = imageViewPager;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialSlideshowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialSlideshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand, so root is the layout's
    // own root; parent is dereferenced only when attachToParent is true.
    View root = inflater.inflate(R.layout.tutorial_slideshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialSlideshowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewPager;
      ViewPager2 imageViewPager = (ViewPager2) ViewBindings.findChildViewById(id, rootView);
      if (imageViewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(id, rootView);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; another root class throws
      // ClassCastException after both children are found.
      return new TutorialSlideshowBinding((ConstraintLayout) rootView, imageViewPager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
