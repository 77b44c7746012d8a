/*
 * Inflates or wraps the countdown layout and resolves its three child views by id into final
 * fields. Both inflate overloads end in bind, which returns an instance only if all three lookups
 * succeed and otherwise throws, naming the first missing id.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class FragmentTrackingCountdownBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MikaButton countdownCancelButton;

  @NonNull
  public final MikaTextView countdownDuration;

  @NonNull
  public final MikaTextView countdownText;

  private FragmentTrackingCountdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull MikaButton countdownCancelButton, @NonNull MikaTextView countdownDuration,
      @NonNull MikaTextView countdownText) {
    this.rootView = rootView;
    this.countdownCancelButton = countdownCancelButton;
    this.countdownDuration = countdownDuration;
    this.countdownText = countdownText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller places the returned root into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. The attach is done separately below, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.fragment_tracking_countdown, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingCountdownBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block past the return. id keeps the failed id for the
    // message.
    missingId: {
      id = R.id.countdownCancelButton;
      MikaButton countdownCancelButton = (MikaButton) ViewBindings.findChildViewById(id, rootView);
      if (countdownCancelButton == null) {
        break missingId;
      }

      id = R.id.countdownDuration;
      MikaTextView countdownDuration = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (countdownDuration == null) {
        break missingId;
      }

      id = R.id.countdownText;
      MikaTextView countdownText = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (countdownText == null) {
        break missingId;
      }

      // The root is cast only here, so a root of a type other than ConstraintLayout throws
      // ClassCastException after the children were found.
      return new FragmentTrackingCountdownBinding((ConstraintLayout) rootView, countdownCancelButton,
          countdownDuration, countdownText);
    }
    // Only the first missing id is reported. If the cancel button and the text were both absent,
    // the message would name countdownCancelButton, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
