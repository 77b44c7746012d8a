/*
 * Binds the views of one meetings list row. inflate loads list_item_meetings and passes its root
 * to bind, which requires seven children found by id and builds a holder from them and the root.
 * The root ConstraintLayout is stored twice, as rootView and as rowMainView, so both refer to one
 * view. When a child is absent, bind throws NullPointerException naming the first id it could not
 * find, in the order the lookups run.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class ListItemMeetingsBinding {
    private final ConstraintLayout rootView;
    public final Space meetingsItemBottomSpace;
    public final ImageView meetingsItemImage;
    public final ImageView meetingsItemOpenMeetingImage;
    public final MikaTextView meetingsItemShortContent;
    public final LinearLayout meetingsItemStatusBox;
    public final MikaTextView meetingsItemTitle;
    public final ConstraintLayout newsItemRowSubView;
    /**
     * Not looked up by id. bind fills it with the root itself, so it is always the object that
     * getRoot returns.
     */
    public final ConstraintLayout rowMainView;

    private ListItemMeetingsBinding(ConstraintLayout constraintLayout, Space space, ImageView imageView, ImageView imageView2, MikaTextView mikaTextView, LinearLayout linearLayout, MikaTextView mikaTextView2, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3) {
        this.rootView = constraintLayout;
        this.meetingsItemBottomSpace = space;
        this.meetingsItemImage = imageView;
        this.meetingsItemOpenMeetingImage = imageView2;
        this.meetingsItemShortContent = mikaTextView;
        this.meetingsItemStatusBox = linearLayout;
        this.meetingsItemTitle = mikaTextView2;
        this.newsItemRowSubView = constraintLayout2;
        this.rowMainView = constraintLayout3;
    }

    public static ListItemMeetingsBinding bind(View view) {
        // missingId moves forward before each lookup. If meetingsItemBottomSpace through
        // meetingsItemStatusBox are found but meetingsItemTitle is not, missingId holds
        // meetingsItemTitle when control falls through, and the message names it.
        int missingId = R.id.meetingsItemBottomSpace;
        // Each cast assumes that widget type sits under the id. A mismatch throws
        // ClassCastException instead of reaching the missing-view message.
        Space space = (Space) ViewBindings.findChildViewById(R.id.meetingsItemBottomSpace, view);
        if (space != null) {
            missingId = R.id.meetingsItemImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(R.id.meetingsItemImage, view);
            if (imageView != null) {
                missingId = R.id.meetingsItemOpenMeetingImage;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(R.id.meetingsItemOpenMeetingImage, view);
                if (imageView2 != null) {
                    missingId = R.id.meetingsItemShortContent;
                    MikaTextView mikaTextView = (MikaTextView) ViewBindings.findChildViewById(R.id.meetingsItemShortContent, view);
                    if (mikaTextView != null) {
                        missingId = R.id.meetingsItemStatusBox;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(R.id.meetingsItemStatusBox, view);
                        if (linearLayout != null) {
                            missingId = R.id.meetingsItemTitle;
                            MikaTextView mikaTextView2 = (MikaTextView) ViewBindings.findChildViewById(R.id.meetingsItemTitle, view);
                            if (mikaTextView2 != null) {
                                missingId = R.id.newsItemRowSubView;
                                // This row uses the same id name, newsItemRowSubView, that the
                                // news row binding uses. The lookup searches only under the view
                                // passed to bind.
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(R.id.newsItemRowSubView, view);
                                if (constraintLayout != null) {
                                    // The root cast assumes the view passed in is the layout's
                                    // ConstraintLayout. A different root type throws
                                    // ClassCastException.
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                                    // constraintLayout2 fills both the rootView parameter and the
                                    // rowMainView parameter.
                                    return new ListItemMeetingsBinding(constraintLayout2, space, imageView, imageView2, mikaTextView, linearLayout, mikaTextView2, constraintLayout, constraintLayout2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. The numeric id is resolved to its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ListItemMeetingsBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent and false, addView is never reached and the row is returned
        // unattached.
        return inflate(layoutInflater, null, false);
    }

    public static ListItemMeetingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attach is forced to false so the parent only provides layout params. addView then
        // attaches the row when asked, and it throws if attachToParent is true while viewGroup is
        // null.
        View inflate = layoutInflater.inflate(R.layout.list_item_meetings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
