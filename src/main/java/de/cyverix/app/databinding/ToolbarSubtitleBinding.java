/*
 * Binds the toolbar_subtitle layout: an appcompat Toolbar plus title and subtitle text views.
 * inflate attaches the layout into a required parent and binds on that parent; bind looks up the
 * toolbar, the subtitle and the title in that order and throws naming the first absent one.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class ToolbarSubtitleBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as the appcompat Toolbar, so a MaterialToolbar in the layout also passes the cast, since
   * it is a subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MikaTextView toolbarSubtitle;

  @NonNull
  public final MikaTextView toolbarTitle;

  private ToolbarSubtitleBinding(@NonNull View rootView, @NonNull Toolbar toolbar,
      @NonNull MikaTextView toolbarSubtitle, @NonNull MikaTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so calling inflate twice on the same parent
    // adds the views a second time.
    inflater.inflate(R.layout.toolbar_subtitle, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarSubtitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSubtitle;
      MikaTextView toolbarSubtitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MikaTextView toolbarTitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarSubtitleBinding(rootView, toolbar, toolbarSubtitle, toolbarTitle);
    }
    // For example, if the toolbar is found but toolbarSubtitle is absent, id still holds the
    // toolbarSubtitle id, so the message names it and the title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
