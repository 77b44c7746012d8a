/*
 * Wraps the activity_debug layout so its views can be reached as typed fields. inflate creates the
 * view tree and passes its root to bind, which looks up each required child by id and builds the
 * binding through the private constructor. The first child found absent ends the lookup with a
 * NullPointerException naming its resource id. The root itself must be a DrawerLayout and is held
 * twice, as rootView and as drawerLayout.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import de.cyverix.app.R;

import util.ViewBindings;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout debugFragmentFrame;

  @NonNull
  public final TabLayout debugFragmentTabs;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout mainScreen;

  private ActivityDebugBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout debugFragmentFrame, @NonNull TabLayout debugFragmentTabs,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout mainScreen) {
    this.rootView = rootView;
    this.debugFragmentFrame = debugFragmentFrame;
    this.debugFragmentTabs = debugFragmentTabs;
    this.drawerLayout = drawerLayout;
    this.mainScreen = mainScreen;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, which bind needs; attaching, when asked, happens on the next step instead.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that came
    // back null.
    int id;
    missingId: {
      id = R.id.debug_fragment_frame;
      FrameLayout debugFragmentFrame = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
      if (debugFragmentFrame == null) {
        break missingId;
      }

      id = R.id.debug_fragment_tabs;
      TabLayout debugFragmentTabs = (TabLayout) ViewBindings.findChildViewById(id, rootView);
      if (debugFragmentTabs == null) {
        break missingId;
      }

      // The root is the drawer itself, so no lookup is done and a root of another type fails here
      // with a ClassCastException instead of the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mainScreen;
      LinearLayout mainScreen = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (mainScreen == null) {
        break missingId;
      }

      return new ActivityDebugBinding((DrawerLayout) rootView, debugFragmentFrame,
          debugFragmentTabs, drawerLayout, mainScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
