/*
 * Binds the list_item_iap layout, whose CardView root holds a button and a text view. inflate
 * builds the tree and delegates to bind, which resolves the button and text by id and reuses the
 * root itself as the card field. If the button or text is missing, bind throws a
 * NullPointerException naming the first missing id.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class ListItemIapBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MikaButton listItemIapButton;

  /**
   * Refers to the same CardView object as rootView, so getRoot and this field return the same
   * view.
   */
  @NonNull
  public final CardView listItemIapCard;

  @NonNull
  public final MikaTextView listItemIapText;

  private ListItemIapBinding(@NonNull CardView rootView, @NonNull MikaButton listItemIapButton,
      @NonNull CardView listItemIapCard, @NonNull MikaTextView listItemIapText) {
    this.rootView = rootView;
    this.listItemIapButton = listItemIapButton;
    this.listItemIapCard = listItemIapCard;
    this.listItemIapText = listItemIapText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemIapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemIapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent contributes layout params during inflation, while attaching is done by addView below;
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.list_item_iap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemIapBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.list_item_iap_button;
      MikaButton listItemIapButton = ViewBindings.findChildViewById(id, rootView);
      if (listItemIapButton == null) {
        break missingId;
      }

      // The card is the root, not a looked-up child, so id stays at the button id and no null
      // check is needed; if the root is not a CardView, this cast throws ClassCastException before
      // the text lookup.
      CardView listItemIapCard = (CardView) rootView;

      id = R.id.list_item_iap_text;
      MikaTextView listItemIapText = ViewBindings.findChildViewById(id, rootView);
      if (listItemIapText == null) {
        break missingId;
      }

      return new ListItemIapBinding((CardView) rootView, listItemIapButton, listItemIapCard,
          listItemIapText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
