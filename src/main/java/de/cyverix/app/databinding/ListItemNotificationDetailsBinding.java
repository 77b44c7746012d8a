/*
 * Binds a notification setting row holding a checkbox, a subtitle and a title. inflate loads
 * list_item_notification_details, and bind requires those three children by id. The root is
 * exposed publicly as pushNotificationItem as well as through getRoot.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class ListItemNotificationDetailsBinding {
    private final ConstraintLayout rootView;
    /**
     * Same object as rootView, because bind passes the cast root for both.
     */
    public final ConstraintLayout pushNotificationItem;
    public final MaterialCheckBox pushNotificationItemCheckbox;
    public final MikaTextView pushNotificationItemSubtitle;
    public final MikaTextView pushNotificationItemTitle;

    private ListItemNotificationDetailsBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, MaterialCheckBox materialCheckBox, MikaTextView mikaTextView, MikaTextView mikaTextView2) {
        this.rootView = constraintLayout;
        this.pushNotificationItem = constraintLayout2;
        this.pushNotificationItemCheckbox = materialCheckBox;
        this.pushNotificationItemSubtitle = mikaTextView;
        this.pushNotificationItemTitle = mikaTextView2;
    }

    public static ListItemNotificationDetailsBinding bind(View view) {
        // The root is cast before any lookup, so a view that is not a ConstraintLayout fails with
        // ClassCastException even when all three children exist.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // If the checkbox and subtitle are found but the title is not, missingId ends at
        // push_notification_item_title and the message names it.
        int missingId = R.id.push_notification_item_checkbox;
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(R.id.push_notification_item_checkbox, view);
        if (materialCheckBox != null) {
            missingId = R.id.push_notification_item_subtitle;
            MikaTextView mikaTextView = (MikaTextView) ViewBindings.findChildViewById(R.id.push_notification_item_subtitle, view);
            if (mikaTextView != null) {
                missingId = R.id.push_notification_item_title;
                MikaTextView mikaTextView2 = (MikaTextView) ViewBindings.findChildViewById(R.id.push_notification_item_title, view);
                if (mikaTextView2 != null) {
                    // constraintLayout fills both the root parameter and the pushNotificationItem
                    // parameter.
                    return new ListItemNotificationDetailsBinding(constraintLayout, constraintLayout, materialCheckBox, mikaTextView, mikaTextView2);
                }
            }
        }
        // Reached only after a null lookup. getResourceName gives the readable id name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ListItemNotificationDetailsBinding inflate(LayoutInflater layoutInflater) {
        // No parent and false, so the row stays detached.
        return inflate(layoutInflater, null, false);
    }

    public static ListItemNotificationDetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attach is forced to false so the parent only supplies layout params. addView attaches
        // the row when requested, and a null parent with attachToParent true throws there.
        View inflate = layoutInflater.inflate(R.layout.list_item_notification_details, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
