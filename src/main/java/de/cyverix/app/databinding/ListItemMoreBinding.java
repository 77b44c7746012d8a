/*
 * Binds a list row with two images and a title. inflate loads list_item_more, and bind requires
 * arrow, icon and itemTitle under the root. If one is absent, bind throws NullPointerException
 * naming the first id that was not found.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class ListItemMoreBinding {
    public final ImageView arrow;
    public final ImageView icon;
    public final MikaTextView itemTitle;
    private final ConstraintLayout rootView;

    private ListItemMoreBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, MikaTextView mikaTextView) {
        this.rootView = constraintLayout;
        this.arrow = imageView;
        this.icon = imageView2;
        this.itemTitle = mikaTextView;
    }

    public static ListItemMoreBinding bind(View view) {
        // missingId follows each lookup in turn, so if arrow and icon are found but itemTitle is
        // not, the message names itemTitle.
        int missingId = R.id.arrow;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(R.id.arrow, view);
        if (imageView != null) {
            missingId = R.id.icon;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(R.id.icon, view);
            if (imageView2 != null) {
                missingId = R.id.itemTitle;
                MikaTextView mikaTextView = (MikaTextView) ViewBindings.findChildViewById(R.id.itemTitle, view);
                if (mikaTextView != null) {
                    // The view passed to bind is itself cast to ConstraintLayout and kept as the
                    // root. A different root type throws ClassCastException.
                    return new ListItemMoreBinding((ConstraintLayout) view, imageView, imageView2, mikaTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ListItemMoreBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent and false, so the row is never added to a parent.
        return inflate(layoutInflater, null, false);
    }

    public static ListItemMoreBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attach false so the parent only provides layout params. addView attaches
        // the row when requested, and a null viewGroup with attachToParent true throws there.
        View inflate = layoutInflater.inflate(R.layout.list_item_more, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
