/*
 * Binds the unlock dialog layout, whose root is a MaterialCardView holding title, package name,
 * price and content texts plus buy and FAQ buttons, into final fields. inflate creates the
 * layout's own root, optionally adds it to a parent, and passes that root to bind. bind looks up
 * each child id in order, takes the card from the root itself, and throws naming the first id that
 * is missing.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class UnlockDialogBinding {
  /**
   * Same object as unlockViewCard: bind stores the single root cast into both fields.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MikaButton unlockViewButtonBuy;

  @NonNull
  public final MikaButton unlockViewButtonFAQ;

  /**
   * Never looked up by id, so its absence cannot trigger the missing-view exception.
   */
  @NonNull
  public final MaterialCardView unlockViewCard;

  @NonNull
  public final MikaTextView unlockViewContent;

  @NonNull
  public final ConstraintLayout unlockViewInner;

  @NonNull
  public final MikaTextView unlockViewPackageName;

  @NonNull
  public final MikaTextView unlockViewPrice;

  @NonNull
  public final MikaTextView unlockViewTitle;

  private UnlockDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull MikaButton unlockViewButtonBuy, @NonNull MikaButton unlockViewButtonFAQ,
      @NonNull MaterialCardView unlockViewCard, @NonNull MikaTextView unlockViewContent,
      @NonNull ConstraintLayout unlockViewInner, @NonNull MikaTextView unlockViewPackageName,
      @NonNull MikaTextView unlockViewPrice, @NonNull MikaTextView unlockViewTitle) {
    this.rootView = rootView;
    this.unlockViewButtonBuy = unlockViewButtonBuy;
    this.unlockViewButtonFAQ = unlockViewButtonFAQ;
    this.unlockViewCard = unlockViewCard;
    this.unlockViewContent = unlockViewContent;
    this.unlockViewInner = unlockViewInner;
    this.unlockViewPackageName = unlockViewPackageName;
    this.unlockViewPrice = unlockViewPrice;
    this.unlockViewTitle = unlockViewTitle;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnlockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the card itself; the view is added to parent
    // only when attachToParent is true, and only then is parent dereferenced.
    View root = inflater.inflate(R.layout.unlock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id first, so a break leaves id holding the failed view's id for the
    // message after the block.
    missingId: {
      id = R.id.unlockViewButtonBuy;
      MikaButton unlockViewButtonBuy = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (unlockViewButtonBuy == null) {
        break missingId;
      }

      id = R.id.unlockViewButtonFAQ;
      MikaButton unlockViewButtonFAQ = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (unlockViewButtonFAQ == null) {
        break missingId;
      }

      // The root view itself is the card
      MaterialCardView unlockViewCard = (MaterialCardView) rootView;

      // Since the card step sets no id, lookups continue here straight from the FAQ button; a root
      // that is not a MaterialCardView has already failed with ClassCastException.
      id = R.id.unlockViewContent;
      MikaTextView unlockViewContent = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (unlockViewContent == null) {
        break missingId;
      }

      id = R.id.unlockViewInner;
      ConstraintLayout unlockViewInner = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (unlockViewInner == null) {
        break missingId;
      }

      id = R.id.unlockViewPackageName;
      MikaTextView unlockViewPackageName = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (unlockViewPackageName == null) {
        break missingId;
      }

      id = R.id.unlockViewPrice;
      MikaTextView unlockViewPrice = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (unlockViewPrice == null) {
        break missingId;
      }

      id = R.id.unlockViewTitle;
      MikaTextView unlockViewTitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (unlockViewTitle == null) {
        break missingId;
      }

      // rootView and unlockViewCard receive the same object here.
      return new UnlockDialogBinding((MaterialCardView) rootView, unlockViewButtonBuy,
          unlockViewButtonFAQ, unlockViewCard, unlockViewContent, unlockViewInner,
          unlockViewPackageName, unlockViewPrice, unlockViewTitle);
    }
    // Reached only through a break, e.g. with unlockViewPrice absent, id is R.id.unlockViewPrice
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
