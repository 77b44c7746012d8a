/*
 * Binds a selectable row holding a radio button, a title and a subtitle. inflate loads
 * list_item_radio_button and bind requires all three children by id. If one is absent, bind throws
 * NullPointerException naming the first one missing.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class ListItemRadioButtonBinding {
    public final RadioButton radioButton;
    public final MikaTextView radioButtonSubtitle;
    public final MikaTextView radioButtonTitle;
    private final ConstraintLayout rootView;

    private ListItemRadioButtonBinding(ConstraintLayout constraintLayout, RadioButton radioButton, MikaTextView mikaTextView, MikaTextView mikaTextView2) {
        this.rootView = constraintLayout;
        this.radioButton = radioButton;
        this.radioButtonSubtitle = mikaTextView;
        this.radioButtonTitle = mikaTextView2;
    }

    public static ListItemRadioButtonBinding bind(View view) {
        // missingId advances before each lookup, so if radioButton and radioButtonSubtitle are
        // found but radioButtonTitle is not, the message names radioButtonTitle.
        int missingId = R.id.radioButton;
        // Each cast assumes the declared widget type. A mismatch throws ClassCastException rather
        // than the missing-view message.
        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(R.id.radioButton, view);
        if (radioButton != null) {
            missingId = R.id.radioButtonSubtitle;
            MikaTextView mikaTextView = (MikaTextView) ViewBindings.findChildViewById(R.id.radioButtonSubtitle, view);
            if (mikaTextView != null) {
                missingId = R.id.radioButtonTitle;
                MikaTextView mikaTextView2 = (MikaTextView) ViewBindings.findChildViewById(R.id.radioButtonTitle, view);
                if (mikaTextView2 != null) {
                    // The passed view itself becomes the root and must be a ConstraintLayout.
                    return new ListItemRadioButtonBinding((ConstraintLayout) view, radioButton, mikaTextView, mikaTextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ListItemRadioButtonBinding inflate(LayoutInflater layoutInflater) {
        // With no parent and false, the row is returned unattached.
        return inflate(layoutInflater, null, false);
    }

    public static ListItemRadioButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attach is forced to false so the parent only provides layout params. addView attaches
        // the row when asked, and a null parent with attachToParent true throws there.
        View inflate = layoutInflater.inflate(R.layout.list_item_radio_button, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
