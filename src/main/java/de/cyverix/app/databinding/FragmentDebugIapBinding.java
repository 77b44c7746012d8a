/*
 * Binds the debug in-app purchase layout, a ConstraintLayout holding one button and a
 * RecyclerView, to typed fields. With only two required views, bind checks them in order and
 * throws a NullPointerException naming the one that is missing, without tracking an id variable.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;

import util.ViewBindings;

public final class FragmentDebugIapBinding {
    public final MikaButton debugBtnConsumeAllIap;

    public final RecyclerView debugIapRecyclerView;

    private final ConstraintLayout rootView;

    private FragmentDebugIapBinding(ConstraintLayout rootView, MikaButton debugBtnConsumeAllIap,
            RecyclerView debugIapRecyclerView) {
        this.rootView = rootView;
        this.debugBtnConsumeAllIap = debugBtnConsumeAllIap;
        this.debugIapRecyclerView = debugIapRecyclerView;
    }

    /**
     * The button is checked first, so if both views are missing the message names
     * debugBtnConsumeAllIap.
     */
    public static FragmentDebugIapBinding bind(View view) {
        MikaButton debugBtnConsumeAllIap = (MikaButton)ViewBindings.findChildViewById(R.id.debugBtnConsumeAllIap, view);
        if (debugBtnConsumeAllIap != null) {
            RecyclerView debugIapRecyclerView = (RecyclerView)ViewBindings.findChildViewById(R.id.debugIapRecyclerView, view);
            if (debugIapRecyclerView != null)
                return new FragmentDebugIapBinding((ConstraintLayout)view, debugBtnConsumeAllIap, debugIapRecyclerView);
            // Reached only when the button exists but the list does not.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.debugIapRecyclerView)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.debugBtnConsumeAllIap)));
    }

    public static FragmentDebugIapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    /**
     * Inflates without attaching, so the returned view is the layout root; it is added to parent
     * only when attachToParent is true, which then needs a non-null parent.
     */
    public static FragmentDebugIapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_debug_iap, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public View getRoot() { return getRootLayout(); }

    public ConstraintLayout getRootLayout() { return this.rootView; }
}
