/*
 * Binds one news list row. inflate loads list_item_news and hands the root to bind, which looks up
 * seven children by id in the order the fields are declared and returns a holder of them plus the
 * root. The root appears twice, as rootView and as rowMainView. The divider is kept as a plain
 * View, so any widget under that id is accepted, while the other lookups are cast to concrete
 * types.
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

public final class ListItemNewsBinding {
    /**
     * Typed as plain View, so bind never casts it.
     */
    public final View newsItemDivider;
    public final ImageView newsItemImage;
    public final ImageView newsItemOpenDetailsImage;
    public final MikaTextView newsItemPubDate;
    public final ConstraintLayout newsItemRowSubView;
    public final MikaTextView newsItemShortContent;
    public final MikaTextView newsItemTitle;
    /**
     * Not found by id. bind stores the root here as well, so it is the same object that getRoot
     * returns.
     */
    public final ConstraintLayout rowMainView;
    private final ConstraintLayout rootView;

    private ListItemNewsBinding(ConstraintLayout constraintLayout, View view, ImageView imageView, ImageView imageView2, MikaTextView mikaTextView, ConstraintLayout constraintLayout2, MikaTextView mikaTextView2, MikaTextView mikaTextView3, ConstraintLayout constraintLayout3) {
        this.rootView = constraintLayout;
        this.newsItemDivider = view;
        this.newsItemImage = imageView;
        this.newsItemOpenDetailsImage = imageView2;
        this.newsItemPubDate = mikaTextView;
        this.newsItemRowSubView = constraintLayout2;
        this.newsItemShortContent = mikaTextView2;
        this.newsItemTitle = mikaTextView3;
        this.rowMainView = constraintLayout3;
    }

    public static ListItemNewsBinding bind(View view) {
        // If the divider, both images and the date are found but newsItemRowSubView is not,
        // missingId is newsItemRowSubView when the lookups stop, and the exception names it.
        int missingId = R.id.newsItemDivider;
        // Without a cast, only absence, not widget type, can make this lookup fail.
        View divider = ViewBindings.findChildViewById(R.id.newsItemDivider, view);
        if (divider != null) {
            missingId = R.id.newsItemImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(R.id.newsItemImage, view);
            if (imageView != null) {
                missingId = R.id.newsItemOpenDetailsImage;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(R.id.newsItemOpenDetailsImage, view);
                if (imageView2 != null) {
                    missingId = R.id.newsItemPubDate;
                    MikaTextView mikaTextView = (MikaTextView) ViewBindings.findChildViewById(R.id.newsItemPubDate, view);
                    if (mikaTextView != null) {
                        missingId = R.id.newsItemRowSubView;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(R.id.newsItemRowSubView, view);
                        if (constraintLayout != null) {
                            missingId = R.id.newsItemShortContent;
                            MikaTextView mikaTextView2 = (MikaTextView) ViewBindings.findChildViewById(R.id.newsItemShortContent, view);
                            if (mikaTextView2 != null) {
                                missingId = R.id.newsItemTitle;
                                MikaTextView mikaTextView3 = (MikaTextView) ViewBindings.findChildViewById(R.id.newsItemTitle, view);
                                if (mikaTextView3 != null) {
                                    // Casting the passed view assumes the layout root is a
                                    // ConstraintLayout. A different type throws
                                    // ClassCastException.
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                                    // constraintLayout2 is passed for both the first and the last
                                    // constructor parameter.
                                    return new ListItemNewsBinding(constraintLayout2, divider, imageView, imageView2, mikaTextView, constraintLayout, mikaTextView2, mikaTextView3, constraintLayout2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. The numeric id is turned into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ListItemNewsBinding inflate(LayoutInflater layoutInflater) {
        // A null parent with false means the addView branch is skipped.
        return inflate(layoutInflater, null, false);
    }

    public static ListItemNewsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attach is forced to false so the parent supplies only layout params. addView attaches
        // the row when asked, and it throws if the parent is null.
        View inflate = layoutInflater.inflate(R.layout.list_item_news, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
