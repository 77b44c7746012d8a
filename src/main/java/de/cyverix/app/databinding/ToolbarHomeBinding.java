/*
 * Binds the toolbar_home layout's title text view and its MaterialToolbar. inflate attaches the
 * layout into a required parent and binds on it, so getRoot is that parent; bind throws with the
 * first missing id's name if either view is absent.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class ToolbarHomeBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MikaTextView homeToolbarTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarHomeBinding(@NonNull View rootView, @NonNull MikaTextView homeToolbarTitle,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.homeToolbarTitle = homeToolbarTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.toolbar_home, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    missingId: {
      // The title is looked up before the toolbar, the reverse of the other toolbar bindings, so
      // when both are absent the error names home_toolbar_title.
      id = R.id.home_toolbar_title;
      MikaTextView homeToolbarTitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (homeToolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only once both lookups have returned non-null views.
      return new ToolbarHomeBinding(rootView, homeToolbarTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
