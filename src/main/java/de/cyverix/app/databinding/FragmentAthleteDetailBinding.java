/*
 * Holds typed references to the views of the athlete detail layout, so callers look each child up
 * once instead of searching by id every time. Both inflate overloads create the layout and pass
 * its root to bind, which resolves every required child in a fixed order and fails at once with
 * the resource name of the first one it cannot find. Two children, bottomSheet and mapUnlock, are
 * included layouts and get their own nested binding objects. Every field is final and is set only
 * through the private constructor, so an instance either has all of its views or is never created.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class FragmentAthleteDetailBinding {
    public final ImageButton backButton;

    /**
     * Nested binding for the included bottom sheet layout; views inside that layout are reached
     * through this object, not through fields of this class.
     */
    public final BottomSheetAthleteDetailsBinding bottomSheet;

    public final CoordinatorLayout bottomSheetCoordinatorLayout;

    public final MikaTextView favoriteVisibilityTextView;

    public final FragmentContainerView googleMapsFragmentContainerView;

    public final ConstraintLayout mapPremiumView;

    /**
     * Nested binding built from the child with id mapUnlock, resolved the same way as bottomSheet.
     */
    public final UnlockDialogBinding mapUnlock;

    public final ImageButton myLocationButton;

    /**
     * Root of the inflated layout, kept private and exposed through getRoot and getRootLayout.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout overlayContainer;

    public final ImageButton poiMenuButton;

    public final ImageButton trackOverviewZoomButton;

    /**
     * Private, so instances come only from bind, which passes a non-null value for every argument.
     */
    private FragmentAthleteDetailBinding(ConstraintLayout rootView, ImageButton backButton,
            BottomSheetAthleteDetailsBinding bottomSheet,
            CoordinatorLayout bottomSheetCoordinatorLayout, MikaTextView favoriteVisibilityTextView,
            FragmentContainerView googleMapsFragmentContainerView,
            ConstraintLayout mapPremiumView, UnlockDialogBinding mapUnlock,
            ImageButton myLocationButton, ConstraintLayout overlayContainer,
            ImageButton poiMenuButton, ImageButton trackOverviewZoomButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bottomSheet = bottomSheet;
        this.bottomSheetCoordinatorLayout = bottomSheetCoordinatorLayout;
        this.favoriteVisibilityTextView = favoriteVisibilityTextView;
        this.googleMapsFragmentContainerView = googleMapsFragmentContainerView;
        this.mapPremiumView = mapPremiumView;
        this.mapUnlock = mapUnlock;
        this.myLocationButton = myLocationButton;
        this.overlayContainer = overlayContainer;
        this.poiMenuButton = poiMenuButton;
        this.trackOverviewZoomButton = trackOverviewZoomButton;
    }

    /**
     * Looks up each required child of view in a fixed order and keeps the id of the current lookup
     * in id, so that when one comes back null the exception names exactly that view. For example,
     * if backButton and bottomSheet are found but bottomSheetCoordinatorLayout is not, id still
     * holds R.id.bottomSheetCoordinatorLayout when control leaves the nesting. The view passed in
     * must itself be a ConstraintLayout, or the final cast throws ClassCastException.
     */
    public static FragmentAthleteDetailBinding bind(View view) {
        int id;
        ImageButton backButton = (ImageButton)ViewBindings.findChildViewById(R.id.backButton, view);
        if (backButton != null) {
            id = R.id.bottomSheet;
            // childView is reused for both included layouts; it only carries the found view into
            // the nested bind call.
            View childView = ViewBindings.findChildViewById(R.id.bottomSheet, view);
            if (childView != null) {
                // The nested binding is built before any later lookup, so an exception raised
                // inside it surfaces before the remaining views are checked.
                BottomSheetAthleteDetailsBinding bottomSheet = BottomSheetAthleteDetailsBinding.bind(childView);
                id = R.id.bottomSheetCoordinatorLayout;
                CoordinatorLayout bottomSheetCoordinatorLayout = (CoordinatorLayout)ViewBindings.findChildViewById(R.id.bottomSheetCoordinatorLayout, view);
                if (bottomSheetCoordinatorLayout != null) {
                    id = R.id.favoriteVisibilityTextView;
                    MikaTextView favoriteVisibilityTextView = (MikaTextView)ViewBindings.findChildViewById(R.id.favoriteVisibilityTextView, view);
                    if (favoriteVisibilityTextView != null) {
                        id = R.id.googleMapsFragmentContainerView;
                        FragmentContainerView googleMapsFragmentContainerView = (FragmentContainerView)ViewBindings.findChildViewById(R.id.googleMapsFragmentContainerView, view);
                        if (googleMapsFragmentContainerView != null) {
                            id = R.id.mapPremiumView;
                            ConstraintLayout mapPremiumView = (ConstraintLayout)ViewBindings.findChildViewById(R.id.mapPremiumView, view);
                            if (mapPremiumView != null) {
                                id = R.id.mapUnlock;
                                childView = ViewBindings.findChildViewById(R.id.mapUnlock, view);
                                if (childView != null) {
                                    UnlockDialogBinding mapUnlock = UnlockDialogBinding.bind(childView);
                                    id = R.id.myLocationButton;
                                    ImageButton myLocationButton = (ImageButton)ViewBindings.findChildViewById(R.id.myLocationButton, view);
                                    if (myLocationButton != null) {
                                        id = R.id.overlayContainer;
                                        ConstraintLayout overlayContainer = (ConstraintLayout)ViewBindings.findChildViewById(R.id.overlayContainer, view);
                                        if (overlayContainer != null) {
                                            id = R.id.poiMenuButton;
                                            ImageButton poiMenuButton = (ImageButton)ViewBindings.findChildViewById(R.id.poiMenuButton, view);
                                            if (poiMenuButton != null) {
                                                id = R.id.trackOverviewZoomButton;
                                                ImageButton trackOverviewZoomButton = (ImageButton)ViewBindings.findChildViewById(R.id.trackOverviewZoomButton, view);
                                                // Reached only when all eleven lookups have returned
                                                // non-null views.
                                                if (trackOverviewZoomButton != null)
                                                    return new FragmentAthleteDetailBinding((ConstraintLayout)view, backButton, bottomSheet, bottomSheetCoordinatorLayout, favoriteVisibilityTextView, googleMapsFragmentContainerView, mapPremiumView, mapUnlock, myLocationButton, overlayContainer, poiMenuButton, trackOverviewZoomButton);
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
            // The first lookup comes before any assignment to id, so id is set here for the shared
            // failure path below.
            id = R.id.backButton;
        }
        // Every failed lookup ends up here; the full resource name gives a readable message
        // instead of the raw integer id.
        String missingId = view.getResources().getResourceName(id);
        // Throwing at bind time makes a layout that lacks a required view fail right away, not
        // later when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
     */
    public static FragmentAthleteDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static FragmentAthleteDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root. Because
        // attachToRoot is false, the returned view is the layout's own root and not the parent,
        // which is what bind expects.
        View root = inflater.inflate(R.layout.fragment_athlete_detail, parent, false);
        // A true attachToParent needs a non-null parent, otherwise addView is called on null.
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * Returns the same object as getRootLayout, typed as a plain View for callers that need no
     * more.
     */
    public View getRoot() { return getRootLayout(); }

    public ConstraintLayout getRootLayout() { return this.rootView; }
}
