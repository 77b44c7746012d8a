/*
 * Binds the toolbar_default layout, whose top view is itself a MaterialToolbar holding one title
 * text view. Unlike the parent-rooted bindings, inflate creates a new root and can leave it
 * unattached, and bind casts the given root to MaterialToolbar.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class ToolbarDefaultBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final MikaTextView title;

  private ToolbarDefaultBinding(@NonNull MaterialToolbar rootView, @NonNull MikaTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view; the explicit addView does the adding. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.toolbar_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarDefaultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.title;
      MikaTextView title = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      return new ToolbarDefaultBinding((MaterialToolbar) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
