/*
 * Inflates or wraps the settings layout and resolves its child views by id into one holder whose
 * final fields give callers direct access to each view. Both inflate overloads end in bind, which
 * looks up ids in a fixed order and either returns a fully filled instance or throws on the first
 * id it cannot find. Four children are included segments, so bind wraps each in its own
 * LayoutSettingsSegmentBinding before storing it; the other children are stored as the views
 * themselves.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class FragmentSettingsBinding {
  /**
   * Exposed only through getRoot. bind casts the view it is given to ConstraintLayout, so a root
   * of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other LayoutSettingsSegmentBinding fields, this holds a nested binding built from the
   * included view, not the view itself, so its children are reached through that binding.
   */
  @NonNull
  public final LayoutSettingsSegmentBinding analyticsLayout;

  @NonNull
  public final MikaTextView appVersion;

  @NonNull
  public final LayoutSettingsSegmentBinding pushNotificationLayout;

  @NonNull
  public final LayoutSettingsSegmentBinding roleProfileLayout;

  @NonNull
  public final ScrollView settingsScrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarBottomLine;

  @NonNull
  public final MikaTextView toolbarTitle;

  @NonNull
  public final LayoutSettingsSegmentBinding unitsLayout;

  /**
   * Private, so instances come only from bind, which passes an argument only after its lookup
   * returned non-null.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutSettingsSegmentBinding analyticsLayout, @NonNull MikaTextView appVersion,
      @NonNull LayoutSettingsSegmentBinding pushNotificationLayout,
      @NonNull LayoutSettingsSegmentBinding roleProfileLayout,
      @NonNull ScrollView settingsScrollView, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarBottomLine, @NonNull MikaTextView toolbarTitle,
      @NonNull LayoutSettingsSegmentBinding unitsLayout) {
    this.rootView = rootView;
    this.analyticsLayout = analyticsLayout;
    this.appVersion = appVersion;
    this.pushNotificationLayout = pushNotificationLayout;
    this.roleProfileLayout = roleProfileLayout;
    this.settingsScrollView = settingsScrollView;
    this.toolbar = toolbar;
    this.toolbarBottomLine = toolbarBottomLine;
    this.toolbarTitle = toolbarTitle;
    this.unitsLayout = unitsLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the inflater can build matching layout params. Attachment
    // is always false at this point and is done separately below, so bind always receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, skips the return and reaches the exception
    // below. id still holds the id that was just tried, so the exception names the view that is
    // missing.
    missingId: {
      id = R.id.analyticsLayout;
      View analyticsLayout = ViewBindings.findChildViewById(id, rootView);
      if (analyticsLayout == null) {
        break missingId;
      }
      // The nested bind runs before any later id is checked, so a failure it raises appears ahead
      // of a missing sibling further down.
      LayoutSettingsSegmentBinding binding_analyticsLayout = LayoutSettingsSegmentBinding.bind(analyticsLayout);

      id = R.id.appVersion;
      MikaTextView appVersion = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.pushNotificationLayout;
      View pushNotificationLayout = ViewBindings.findChildViewById(id, rootView);
      if (pushNotificationLayout == null) {
        break missingId;
      }
      LayoutSettingsSegmentBinding binding_pushNotificationLayout = LayoutSettingsSegmentBinding.bind(pushNotificationLayout);

      id = R.id.roleProfileLayout;
      View roleProfileLayout = ViewBindings.findChildViewById(id, rootView);
      if (roleProfileLayout == null) {
        break missingId;
      }
      LayoutSettingsSegmentBinding binding_roleProfileLayout = LayoutSettingsSegmentBinding.bind(roleProfileLayout);

      id = R.id.settingsScrollView;
      ScrollView settingsScrollView = (ScrollView) ViewBindings.findChildViewById(id, rootView);
      if (settingsScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBottomLine;
      View toolbarBottomLine = ViewBindings.findChildViewById(id, rootView);
      if (toolbarBottomLine == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MikaTextView toolbarTitle = (MikaTextView) ViewBindings.findChildViewById(id, rootView);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.unitsLayout;
      View unitsLayout = ViewBindings.findChildViewById(id, rootView);
      if (unitsLayout == null) {
        break missingId;
      }
      LayoutSettingsSegmentBinding binding_unitsLayout = LayoutSettingsSegmentBinding.bind(unitsLayout);

      return new FragmentSettingsBinding((ConstraintLayout) rootView, binding_analyticsLayout,
          appVersion, binding_pushNotificationLayout, binding_roleProfileLayout, settingsScrollView,
          toolbar, toolbarBottomLine, toolbarTitle, binding_unitsLayout);
    }
    // getResourceName returns the full package:type/entry name of the id. For example, if the
    // toolbar lookup is the first to return null, the message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
