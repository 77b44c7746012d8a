/*
 * Binds the activity_webview layout, whose root is a DrawerLayout containing a WebView. inflate
 * delegates to bind, which casts the root, looks up the single WebView by id and throws naming
 * that id if it is absent.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import de.cyverix.app.R;

import util.ViewBindings;

public final class ActivityWebviewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final WebView webview;

  private ActivityWebviewBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull WebView webview) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.webview = webview;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // drawerLayout is the root itself, not a child found by id, so it equals what getRoot returns.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    int id = R.id.webview;
    // Only this one view is searched, so no labeled block is needed to track which id failed.
    WebView webview = (WebView) ViewBindings.findChildViewById(id, rootView);
    if (webview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and drawerLayout receive the same reference.
    return new ActivityWebviewBinding((DrawerLayout) rootView, drawerLayout, webview);
  }
}
