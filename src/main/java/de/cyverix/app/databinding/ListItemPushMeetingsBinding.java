/*
 * Binds a meetings push row made of an arrow button, a counter and an event title. inflate loads
 * list_item_push_meetings and passes the root to bind. bind looks up the three children in order
 * and throws NullPointerException naming the first id it cannot find.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class ListItemPushMeetingsBinding {
    public final ImageButton pushMeetingsArrow;
    public final MikaTextView pushMeetingsCounter;
    public final MikaTextView pushMeetingsEventTitle;
    private final ConstraintLayout rootView;

    private ListItemPushMeetingsBinding(ConstraintLayout constraintLayout, ImageButton imageButton, MikaTextView mikaTextView, MikaTextView mikaTextView2) {
        this.rootView = constraintLayout;
        this.pushMeetingsArrow = imageButton;
        this.pushMeetingsCounter = mikaTextView;
        this.pushMeetingsEventTitle = mikaTextView2;
    }

    public static ListItemPushMeetingsBinding bind(View view) {
        // missingId tracks the id under lookup. If the arrow and counter are found but the event
        // title is not, the message names push_meetings_event_title.
        int missingId = R.id.push_meetings_arrow;
        // The arrow is cast to ImageButton, so a different widget under this id throws
        // ClassCastException.
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(R.id.push_meetings_arrow, view);
        if (imageButton != null) {
            missingId = R.id.push_meetings_counter;
            MikaTextView mikaTextView = (MikaTextView) ViewBindings.findChildViewById(R.id.push_meetings_counter, view);
            if (mikaTextView != null) {
                missingId = R.id.push_meetings_event_title;
                MikaTextView mikaTextView2 = (MikaTextView) ViewBindings.findChildViewById(R.id.push_meetings_event_title, view);
                if (mikaTextView2 != null) {
                    // The passed view is cast to ConstraintLayout and kept as the root.
                    return new ListItemPushMeetingsBinding((ConstraintLayout) view, imageButton, mikaTextView, mikaTextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ListItemPushMeetingsBinding inflate(LayoutInflater layoutInflater) {
        // No parent and false, so addView is skipped.
        return inflate(layoutInflater, null, false);
    }

    public static ListItemPushMeetingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent gives only layout params here. addView attaches the row when asked, and it
        // throws if the parent is null.
        View inflate = layoutInflater.inflate(R.layout.list_item_push_meetings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
