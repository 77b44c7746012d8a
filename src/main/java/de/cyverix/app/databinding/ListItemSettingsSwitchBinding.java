/*
 * Binds a settings row with a title, a subtitle and a switch. inflate loads
 * list_item_settings_switch and hands the root to bind, which requires the three children by id.
 * bind throws NullPointerException naming the first one that is absent.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class ListItemSettingsSwitchBinding {
    public final MikaTextView listItemSubtitle;
    public final SwitchMaterial listItemSwitch;
    public final MikaTextView listItemTitle;
    private final ConstraintLayout rootView;

    private ListItemSettingsSwitchBinding(ConstraintLayout constraintLayout, MikaTextView mikaTextView, SwitchMaterial switchMaterial, MikaTextView mikaTextView2) {
        this.rootView = constraintLayout;
        this.listItemSubtitle = mikaTextView;
        this.listItemSwitch = switchMaterial;
        this.listItemTitle = mikaTextView2;
    }

    public static ListItemSettingsSwitchBinding bind(View view) {
        // The subtitle is checked first, so if the subtitle and switch are present but the title
        // is not, missingId ends at listItemTitle and the message names it.
        int missingId = R.id.listItemSubtitle;
        MikaTextView mikaTextView = (MikaTextView) ViewBindings.findChildViewById(R.id.listItemSubtitle, view);
        if (mikaTextView != null) {
            missingId = R.id.listItemSwitch;
            // Cast to SwitchMaterial, so a different widget under this id throws
            // ClassCastException.
            SwitchMaterial switchMaterial = (SwitchMaterial) ViewBindings.findChildViewById(R.id.listItemSwitch, view);
            if (switchMaterial != null) {
                missingId = R.id.listItemTitle;
                MikaTextView mikaTextView2 = (MikaTextView) ViewBindings.findChildViewById(R.id.listItemTitle, view);
                if (mikaTextView2 != null) {
                    // The view passed to bind is cast to ConstraintLayout and kept as the root.
                    return new ListItemSettingsSwitchBinding((ConstraintLayout) view, mikaTextView, switchMaterial, mikaTextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ListItemSettingsSwitchBinding inflate(LayoutInflater layoutInflater) {
        // No parent and false, so the row is never attached.
        return inflate(layoutInflater, null, false);
    }

    public static ListItemSettingsSwitchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params because attach is false. addView attaches the row
        // when requested, and it throws if viewGroup is null.
        View inflate = layoutInflater.inflate(R.layout.list_item_settings_switch, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
