/*
 * Binds the list_item_favorite layout, whose LinearLayoutCompat root contains twelve looked-up
 * children: a card, an inner ConstraintLayout, a divider, two image views, an initials button and
 * six text views. inflate builds the tree and passes it to bind, which resolves each child by id
 * in the same order as the constructor parameters. The holder is constructed only when every
 * lookup succeeds. The first absent child ends binding with a NullPointerException carrying its
 * resource name, so a returned holder has all twelve references set.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.InitialsButton;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class ListItemFavoriteBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; typed as LinearLayoutCompat because bind casts the root to
   * that class.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CardView listItemFavListCard;

  @NonNull
  public final ConstraintLayout listItemFavListCenter;

  @NonNull
  public final MikaTextView listItemFavListClub;

  @NonNull
  public final View listItemFavListDivider;

  @NonNull
  public final MikaTextView listItemFavListDonate;

  @NonNull
  public final MikaTextView listItemFavListEvent;

  @NonNull
  public final ImageView listItemFavListGps;

  @NonNull
  public final InitialsButton listItemFavListImgLeft;

  @NonNull
  public final ImageView listItemFavListImgRight;

  @NonNull
  public final MikaTextView listItemFavListName;

  @NonNull
  public final MikaTextView listItemFavListSplit;

  @NonNull
  public final MikaTextView listItemFavListTime;

  /**
   * Parameter order matches the lookup order in bind; the constructor stores each reference
   * without further checks, relying on bind having rejected nulls.
   */
  private ListItemFavoriteBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView listItemFavListCard, @NonNull ConstraintLayout listItemFavListCenter,
      @NonNull MikaTextView listItemFavListClub, @NonNull View listItemFavListDivider,
      @NonNull MikaTextView listItemFavListDonate, @NonNull MikaTextView listItemFavListEvent,
      @NonNull ImageView listItemFavListGps, @NonNull InitialsButton listItemFavListImgLeft,
      @NonNull ImageView listItemFavListImgRight, @NonNull MikaTextView listItemFavListName,
      @NonNull MikaTextView listItemFavListSplit, @NonNull MikaTextView listItemFavListTime) {
    this.rootView = rootView;
    this.listItemFavListCard = listItemFavListCard;
    this.listItemFavListCenter = listItemFavListCenter;
    this.listItemFavListClub = listItemFavListClub;
    this.listItemFavListDivider = listItemFavListDivider;
    this.listItemFavListDonate = listItemFavListDonate;
    this.listItemFavListEvent = listItemFavListEvent;
    this.listItemFavListGps = listItemFavListGps;
    this.listItemFavListImgLeft = listItemFavListImgLeft;
    this.listItemFavListImgRight = listItemFavListImgRight;
    this.listItemFavListName = listItemFavListName;
    this.listItemFavListSplit = listItemFavListSplit;
    this.listItemFavListTime = listItemFavListTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, for callers that add the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout params during inflation; the separate addView attaches the root only
    // when requested, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.list_item_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFavoriteBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Twelve lookups run in sequence, each setting id first. For example, with listItemFavListGps
    // and listItemFavListTime both missing, the break at the gps check leaves id at
    // R.id.listItemFavListGps, and the time view is never looked up.
    missingId: {
      id = R.id.listItemFavListCard;
      CardView listItemFavListCard = ViewBindings.findChildViewById(id, rootView);
      if (listItemFavListCard == null) {
        break missingId;
      }

      id = R.id.listItemFavListCenter;
      ConstraintLayout listItemFavListCenter = ViewBindings.findChildViewById(id, rootView);
      if (listItemFavListCenter == null) {
        break missingId;
      }

      id = R.id.listItemFavListClub;
      MikaTextView listItemFavListClub = ViewBindings.findChildViewById(id, rootView);
      if (listItemFavListClub == null) {
        break missingId;
      }

      id = R.id.listItemFavListDivider;
      View listItemFavListDivider = ViewBindings.findChildViewById(id, rootView);
      if (listItemFavListDivider == null) {
        break missingId;
      }

      id = R.id.listItemFavListDonate;
      MikaTextView listItemFavListDonate = ViewBindings.findChildViewById(id, rootView);
      if (listItemFavListDonate == null) {
        break missingId;
      }

      id = R.id.listItemFavListEvent;
      MikaTextView listItemFavListEvent = ViewBindings.findChildViewById(id, rootView);
      if (listItemFavListEvent == null) {
        break missingId;
      }

      id = R.id.listItemFavListGps;
      ImageView listItemFavListGps = ViewBindings.findChildViewById(id, rootView);
      if (listItemFavListGps == null) {
        break missingId;
      }

      id = R.id.listItemFavListImgLeft;
      InitialsButton listItemFavListImgLeft = ViewBindings.findChildViewById(id, rootView);
      if (listItemFavListImgLeft == null) {
        break missingId;
      }

      id = R.id.listItemFavListImgRight;
      ImageView listItemFavListImgRight = ViewBindings.findChildViewById(id, rootView);
      if (listItemFavListImgRight == null) {
        break missingId;
      }

      id = R.id.listItemFavListName;
      MikaTextView listItemFavListName = ViewBindings.findChildViewById(id, rootView);
      if (listItemFavListName == null) {
        break missingId;
      }

      id = R.id.listItemFavListSplit;
      MikaTextView listItemFavListSplit = ViewBindings.findChildViewById(id, rootView);
      if (listItemFavListSplit == null) {
        break missingId;
      }

      id = R.id.listItemFavListTime;
      MikaTextView listItemFavListTime = ViewBindings.findChildViewById(id, rootView);
      if (listItemFavListTime == null) {
        break missingId;
      }

      // Reaching this point means all twelve lookups returned non-null; the cast requires the root
      // to be a LinearLayoutCompat, otherwise a ClassCastException replaces the missing-view
      // message.
      return new ListItemFavoriteBinding((LinearLayoutCompat) rootView, listItemFavListCard,
          listItemFavListCenter, listItemFavListClub, listItemFavListDivider, listItemFavListDonate,
          listItemFavListEvent, listItemFavListGps, listItemFavListImgLeft, listItemFavListImgRight,
          listItemFavListName, listItemFavListSplit, listItemFavListTime);
    }
    // Turns the numeric id into its resource name so the message identifies the missing view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
