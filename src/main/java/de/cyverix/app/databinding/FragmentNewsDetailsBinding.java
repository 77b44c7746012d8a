/*
 * Binds a news detail layout holding several content views (an image, a PDF viewer, a web view and
 * a text view) along with a scroll view and a toolbar binding. inflate creates the tree from the
 * layout resource, and bind resolves all six views in a fixed order. Every one of them must exist,
 * whichever content view a caller later shows, or bind throws naming the first missing id. The
 * holder keeps only final references to the views it found.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

/**
 * A view binding holder for a layout file.
 *
 * Each view in this layout will be available here. The variable name will be based on the
 * view's id.
 */
public final class FragmentNewsDetailsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView newsDetailImageView;

  /**
   * PDFView comes from the barteksc PDF viewer library, and the cast in bind requires the view at
   * this id to be that class.
   */
  @NonNull
  public final PDFView newsDetailPdfView;

  @NonNull
  public final ScrollView newsDetailScrollView;

  @NonNull
  public final MikaTextView newsDetailTextView;

  @NonNull
  public final WebView newsDetailWebView;

  /**
   * Nested binding built from the toolbar view during bind, not the toolbar View itself.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  private FragmentNewsDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView newsDetailImageView, @NonNull PDFView newsDetailPdfView,
      @NonNull ScrollView newsDetailScrollView, @NonNull MikaTextView newsDetailTextView,
      @NonNull WebView newsDetailWebView, @NonNull ToolbarDefaultBinding toolbar) {
    this.rootView = rootView;
    this.newsDetailImageView = newsDetailImageView;
    this.newsDetailPdfView = newsDetailPdfView;
    this.newsDetailScrollView = newsDetailScrollView;
    this.newsDetailTextView = newsDetailTextView;
    this.newsDetailWebView = newsDetailWebView;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent; the add
    // below needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_news_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Six lookups run in this order: image, PDF, scroll, text, web view, toolbar; id tracks the
    // current one, so the thrown message names the first view that is absent.
    missingId: {
      id = R.id.newsDetailImageView;
      ImageView newsDetailImageView = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (newsDetailImageView == null) {
        break missingId;
      }

      id = R.id.newsDetailPdfView;
      PDFView newsDetailPdfView = (PDFView) ViewBindings.findChildViewById(id, rootView);
      if (newsDetailPdfView == null) {
        break missingId;
      }

      id = R.id.newsDetailScrollView;
      ScrollView newsDetailScrollView = (ScrollView) ViewBindings.findChildViewById(id, rootView);
      if (newsDetailScrollView == null) {
        break missingId;
      }

      id = R.id.newsDetailTextView;
      MikaTextView newsDetailTextView = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (newsDetailTextView == null) {
        break missingId;
      }

      id = R.id.newsDetailWebView;
      WebView newsDetailWebView = (WebView) ViewBindings.findChildViewById(id, rootView);
      if (newsDetailWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is the last lookup, so it is wrapped only after the five content views are all
      // confirmed present.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      return new FragmentNewsDetailsBinding((ConstraintLayout) rootView, newsDetailImageView,
          newsDetailPdfView, newsDetailScrollView, newsDetailTextView, newsDetailWebView,
          binding_toolbar);
    }
    // Resolves the failing id to its resource name; an id unknown to the resources would instead
    // throw Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
