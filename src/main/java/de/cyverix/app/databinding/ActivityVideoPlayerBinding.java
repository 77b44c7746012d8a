/*
 * Binds the activity_video_player layout, whose root is a FrameLayout holding a PlayerView. bind
 * needs only one id search, so it checks inline instead of through a labeled block, and inflate
 * delegates to it as in the other bindings.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerView;

import de.cyverix.app.R;

import util.ViewBindings;

public final class ActivityVideoPlayerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final PlayerView playerView;

  private ActivityVideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainView,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.playerView = playerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // The root itself serves as mainView, so mainView and getRoot are one object; a root of
    // another type throws ClassCastException here.
    FrameLayout mainView = (FrameLayout) rootView;

    int id = R.id.playerView;
    // The only required child; if it is absent, bind throws with its resource name.
    PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(id, rootView);
    if (playerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is passed twice, once as rootView and once as mainView.
    return new ActivityVideoPlayerBinding((FrameLayout) rootView, mainView, playerView);
  }
}
