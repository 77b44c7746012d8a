/*
 * Gives typed access to the views of the fragment_tutorial_page layout. Under its LinearLayout
 * root are a top section, an image, header and content texts, a download progress text and two
 * buttons. The inflate overloads build that tree and pass its root to bind. bind looks up all
 * seven children by ID, casts each to its class and constructs the binding only when none is
 * missing. bind also works on a tree inflated elsewhere, provided it holds those IDs with
 * compatible view classes.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class FragmentTutorialPageBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind requires the layout root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MikaTextView tutorialContentTextView;

  @NonNull
  public final MikaTextView tutorialDownloadProgressTextView;

  /**
   * bind casts both button views to MikaButton, so the layout has to declare that class, or a
   * subclass of it, under their IDs.
   */
  @NonNull
  public final MikaButton tutorialForwardButton;

  @NonNull
  public final MikaTextView tutorialHeaderTextView;

  @NonNull
  public final ImageView tutorialImageView;

  @NonNull
  public final MikaButton tutorialOptionsButton;

  @NonNull
  public final RelativeLayout tutorialTopSection;

  private FragmentTutorialPageBinding(@NonNull LinearLayout rootView,
      @NonNull MikaTextView tutorialContentTextView,
      @NonNull MikaTextView tutorialDownloadProgressTextView,
      @NonNull MikaButton tutorialForwardButton, @NonNull MikaTextView tutorialHeaderTextView,
      @NonNull ImageView tutorialImageView, @NonNull MikaButton tutorialOptionsButton,
      @NonNull RelativeLayout tutorialTopSection) {
    this.rootView = rootView;
    this.tutorialContentTextView = tutorialContentTextView;
    this.tutorialDownloadProgressTextView = tutorialDownloadProgressTextView;
    this.tutorialForwardButton = tutorialForwardButton;
    this.tutorialHeaderTextView = tutorialHeaderTextView;
    this.tutorialImageView = tutorialImageView;
    this.tutorialOptionsButton = tutorialOptionsButton;
    this.tutorialTopSection = tutorialTopSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call so the returned view is the layout root.
    // Otherwise the parent would come back and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_tutorial_page, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, so that combination needs a real
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialPageBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. After a break it still names the view that was not
    // found, and the exception reports it.
    int id;
    missingId: {
      id = R.id.tutorialContentTextView;
      // A null result means no view with this ID exists in the tree. A view of a class other than
      // MikaTextView fails the cast with ClassCastException rather than reaching the null check.
      MikaTextView tutorialContentTextView = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (tutorialContentTextView == null) {
        break missingId;
      }

      id = R.id.tutorialDownloadProgressTextView;
      MikaTextView tutorialDownloadProgressTextView = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (tutorialDownloadProgressTextView == null) {
        break missingId;
      }

      id = R.id.tutorialForwardButton;
      MikaButton tutorialForwardButton = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (tutorialForwardButton == null) {
        break missingId;
      }

      id = R.id.tutorialHeaderTextView;
      MikaTextView tutorialHeaderTextView = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (tutorialHeaderTextView == null) {
        break missingId;
      }

      id = R.id.tutorialImageView;
      // Any ImageView subclass declared under this ID passes the cast as well.
      ImageView tutorialImageView = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (tutorialImageView == null) {
        break missingId;
      }

      id = R.id.tutorialOptionsButton;
      MikaButton tutorialOptionsButton = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (tutorialOptionsButton == null) {
        break missingId;
      }

      id = R.id.tutorialTopSection;
      // Last lookup. If several views are absent, only the first one in this order is reported.
      RelativeLayout tutorialTopSection = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (tutorialTopSection == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentTutorialPageBinding((LinearLayout) rootView, tutorialContentTextView,
          tutorialDownloadProgressTextView, tutorialForwardButton, tutorialHeaderTextView,
          tutorialImageView, tutorialOptionsButton, tutorialTopSection);
    }
    // Converts the numeric ID into a readable name such as de.cyverix.app:id/tutorialImageView for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
