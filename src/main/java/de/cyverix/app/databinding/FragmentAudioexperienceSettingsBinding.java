/*
 * Binds the audio experience settings layout to typed, final fields, resolving each required child
 * view once when the binding is created. The inflate overloads create the layout and delegate to
 * bind, which searches for eleven children in a fixed sequence and throws on the first one that is
 * missing. Unlike the athlete detail binding, this layout has no included sub-layouts, so every
 * field is a plain view.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaSwitch;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class FragmentAudioexperienceSettingsBinding {
    public final ConstraintLayout bottomLayout;

    public final MikaButton closeButton;

    public final LinearProgressIndicator downloadBar;

    public final MikaButton downloadButton;

    public final MikaTextView downloadProgressText;

    public final LinearProgressIndicator loadingIndicator;

    /**
     * Taken from the resource id push_category_list; the underscored id maps to this camel-case
     * field name.
     */
    public final ConstraintLayout pushCategoryList;

    /**
     * Comes from the resource id push_settings_title.
     */
    public final MikaTextView pushSettingsTitle;

    /**
     * The inflated root, kept private and returned by getRoot and getRootLayout.
     */
    private final ConstraintLayout rootView;

    public final MikaSwitch switchAudioExperience;

    public final MikaTextView text;

    public final ConstraintLayout topLayout;

    /**
     * Private, so only bind can build an instance, after it has checked every view for null.
     */
    private FragmentAudioexperienceSettingsBinding(ConstraintLayout rootView,
            ConstraintLayout bottomLayout, MikaButton closeButton,
            LinearProgressIndicator downloadBar, MikaButton downloadButton,
            MikaTextView downloadProgressText, LinearProgressIndicator loadingIndicator,
            ConstraintLayout pushCategoryList, MikaTextView pushSettingsTitle,
            MikaSwitch switchAudioExperience, MikaTextView text, ConstraintLayout topLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.closeButton = closeButton;
        this.downloadBar = downloadBar;
        this.downloadButton = downloadButton;
        this.downloadProgressText = downloadProgressText;
        this.loadingIndicator = loadingIndicator;
        this.pushCategoryList = pushCategoryList;
        this.pushSettingsTitle = pushSettingsTitle;
        this.switchAudioExperience = switchAudioExperience;
        this.text = text;
        this.topLayout = topLayout;
    }

    /**
     * Chains the lookups so that each one runs only if the one before it succeeded, and writes the
     * id of each view into id just before searching for it. If, say, downloadBar is found but
     * downloadButton is not, control drops out of the nesting with id equal to
     * R.id.downloadButton, and the exception names that view. The cast of view to ConstraintLayout
     * happens only on the success path, so a root of another type fails with ClassCastException
     * only after all children were found.
     */
    public static FragmentAudioexperienceSettingsBinding bind(View view) {
        int id;
        ConstraintLayout bottomLayout = (ConstraintLayout)ViewBindings.findChildViewById(R.id.bottomLayout, view);
        if (bottomLayout != null) {
            id = R.id.closeButton;
            MikaButton closeButton = (MikaButton)ViewBindings.findChildViewById(R.id.closeButton, view);
            if (closeButton != null) {
                id = R.id.downloadBar;
                LinearProgressIndicator downloadBar = (LinearProgressIndicator)ViewBindings.findChildViewById(R.id.downloadBar, view);
                if (downloadBar != null) {
                    id = R.id.downloadButton;
                    MikaButton downloadButton = (MikaButton)ViewBindings.findChildViewById(R.id.downloadButton, view);
                    if (downloadButton != null) {
                        id = R.id.downloadProgressText;
                        MikaTextView downloadProgressText = (MikaTextView)ViewBindings.findChildViewById(R.id.downloadProgressText, view);
                        if (downloadProgressText != null) {
                            id = R.id.loadingIndicator;
                            LinearProgressIndicator loadingIndicator = (LinearProgressIndicator)ViewBindings.findChildViewById(R.id.loadingIndicator, view);
                            if (loadingIndicator != null) {
                                // The resource ids here use underscores while the fields use camel
                                // case; the lookup uses the resource name.
                                id = R.id.push_category_list;
                                ConstraintLayout pushCategoryList = (ConstraintLayout)ViewBindings.findChildViewById(R.id.push_category_list, view);
                                if (pushCategoryList != null) {
                                    id = R.id.push_settings_title;
                                    MikaTextView pushSettingsTitle = (MikaTextView)ViewBindings.findChildViewById(R.id.push_settings_title, view);
                                    if (pushSettingsTitle != null) {
                                        id = R.id.switchAudioExperience;
                                        MikaSwitch switchAudioExperience = (MikaSwitch)ViewBindings.findChildViewById(R.id.switchAudioExperience, view);
                                        if (switchAudioExperience != null) {
                                            id = R.id.text;
                                            MikaTextView text = (MikaTextView)ViewBindings.findChildViewById(R.id.text, view);
                                            if (text != null) {
                                                id = R.id.topLayout;
                                                ConstraintLayout topLayout = (ConstraintLayout)ViewBindings.findChildViewById(R.id.topLayout, view);
                                                // All eleven children are present, so the root and
                                                // every view are handed to the constructor.
                                                if (topLayout != null)
                                                    return new FragmentAudioexperienceSettingsBinding((ConstraintLayout)view, bottomLayout, closeButton, downloadBar, downloadButton, downloadProgressText, loadingIndicator, pushCategoryList, pushSettingsTitle, switchAudioExperience, text, topLayout);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Needed because the first lookup fails before id has been assigned anywhere else.
            id = R.id.bottomLayout;
        }
        // Single failure point for every missing view; the resource name in the message identifies
        // which one.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentAudioexperienceSettingsBinding inflate(LayoutInflater inflater) {
        // A null parent means the root gets no parent layout params and is never attached.
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static FragmentAudioexperienceSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout root itself; any
        // attachment is done separately below.
        View root = inflater.inflate(R.layout.fragment_audioexperience_settings, parent, false);
        // Callers that pass true must also pass a non-null parent, since addView is called on it
        // directly.
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * Same object as getRootLayout, widened to View.
     */
    public View getRoot() { return getRootLayout(); }

    public ConstraintLayout getRootLayout() { return this.rootView; }
}
