/*
 * Binds the general debug screen layout, whose root is a LinearLayout, to typed fields for its
 * buttons, grid and text view. bind resolves the eleven required children in order and throws
 * naming the first missing one. The inflate overloads create the layout and then call bind on its
 * root, attaching it to a parent only when asked.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

import util.ViewBindings;

public final class FragmentDebugGeneralBinding {
    public final MikaButton debugBtnClearCache;

    public final MikaButton debugBtnClrDb;

    public final MikaButton debugBtnClrLogcat;

    public final MikaButton debugBtnCrash;

    public final MikaButton debugBtnDisable;

    public final MikaButton debugBtnEditEnv;

    public final MikaButton debugBtnLogData;

    public final MikaButton debugBtnRefreshLogcat;

    public final MikaButton debugBtnToggleEnv;

    /**
     * Looked up like the buttons, as a required child in its own right.
     */
    public final GridLayout debugGeneralGrid;

    public final MikaTextView debugLogcat;

    /**
     * Root of this layout, a LinearLayout, returned through getRoot and getRootLayout.
     */
    private final LinearLayout rootView;

    /**
     * Only bind calls this, after confirming that none of the views are null.
     */
    private FragmentDebugGeneralBinding(LinearLayout rootView, MikaButton debugBtnClearCache,
            MikaButton debugBtnClrDb, MikaButton debugBtnClrLogcat, MikaButton debugBtnCrash,
            MikaButton debugBtnDisable, MikaButton debugBtnEditEnv, MikaButton debugBtnLogData,
            MikaButton debugBtnRefreshLogcat, MikaButton debugBtnToggleEnv,
            GridLayout debugGeneralGrid, MikaTextView debugLogcat) {
        this.rootView = rootView;
        this.debugBtnClearCache = debugBtnClearCache;
        this.debugBtnClrDb = debugBtnClrDb;
        this.debugBtnClrLogcat = debugBtnClrLogcat;
        this.debugBtnCrash = debugBtnCrash;
        this.debugBtnDisable = debugBtnDisable;
        this.debugBtnEditEnv = debugBtnEditEnv;
        this.debugBtnLogData = debugBtnLogData;
        this.debugBtnRefreshLogcat = debugBtnRefreshLogcat;
        this.debugBtnToggleEnv = debugBtnToggleEnv;
        this.debugGeneralGrid = debugGeneralGrid;
        this.debugLogcat = debugLogcat;
    }

    /**
     * Each lookup sits inside the success branch of the one before it, and id is updated just
     * before every search. When a search returns null, id therefore names that view, for example
     * R.id.debug_btn_crash if the first three buttons exist but that one does not. The root must
     * be a LinearLayout for the final cast to succeed.
     */
    public static FragmentDebugGeneralBinding bind(View view) {
        int id;
        MikaButton debugBtnClearCache = (MikaButton)ViewBindings.findChildViewById(R.id.debug_btn_clear_cache, view);
        if (debugBtnClearCache != null) {
            id = R.id.debug_btn_clr_db;
            MikaButton debugBtnClrDb = (MikaButton)ViewBindings.findChildViewById(R.id.debug_btn_clr_db, view);
            if (debugBtnClrDb != null) {
                id = R.id.debug_btn_clr_logcat;
                MikaButton debugBtnClrLogcat = (MikaButton)ViewBindings.findChildViewById(R.id.debug_btn_clr_logcat, view);
                if (debugBtnClrLogcat != null) {
                    id = R.id.debug_btn_crash;
                    MikaButton debugBtnCrash = (MikaButton)ViewBindings.findChildViewById(R.id.debug_btn_crash, view);
                    if (debugBtnCrash != null) {
                        id = R.id.debug_btn_disable;
                        MikaButton debugBtnDisable = (MikaButton)ViewBindings.findChildViewById(R.id.debug_btn_disable, view);
                        if (debugBtnDisable != null) {
                            id = R.id.debug_btn_edit_env;
                            MikaButton debugBtnEditEnv = (MikaButton)ViewBindings.findChildViewById(R.id.debug_btn_edit_env, view);
                            if (debugBtnEditEnv != null) {
                                id = R.id.debug_btn_log_data;
                                MikaButton debugBtnLogData = (MikaButton)ViewBindings.findChildViewById(R.id.debug_btn_log_data, view);
                                if (debugBtnLogData != null) {
                                    id = R.id.debug_btn_refresh_logcat;
                                    MikaButton debugBtnRefreshLogcat = (MikaButton)ViewBindings.findChildViewById(R.id.debug_btn_refresh_logcat, view);
                                    if (debugBtnRefreshLogcat != null) {
                                        id = R.id.debug_btn_toggle_env;
                                        MikaButton debugBtnToggleEnv = (MikaButton)ViewBindings.findChildViewById(R.id.debug_btn_toggle_env, view);
                                        if (debugBtnToggleEnv != null) {
                                            id = R.id.debug_general_grid;
                                            GridLayout debugGeneralGrid = (GridLayout)ViewBindings.findChildViewById(R.id.debug_general_grid, view);
                                            if (debugGeneralGrid != null) {
                                                id = R.id.debug_logcat;
                                                MikaTextView debugLogcat = (MikaTextView)ViewBindings.findChildViewById(R.id.debug_logcat, view);
                                                // The last required view; only here, with all eleven
                                                // found, is a binding returned.
                                                if (debugLogcat != null)
                                                    return new FragmentDebugGeneralBinding((LinearLayout)view, debugBtnClearCache, debugBtnClrDb, debugBtnClrLogcat, debugBtnCrash, debugBtnDisable, debugBtnEditEnv, debugBtnLogData, debugBtnRefreshLogcat, debugBtnToggleEnv, debugGeneralGrid, debugLogcat);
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
            // Set here because the first lookup has no earlier assignment to id for the failure
            // path to use.
            id = R.id.debug_btn_clear_cache;
        }
        // Shared by every missing-view case; the resource name makes the message readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentDebugGeneralBinding inflate(LayoutInflater inflater) {
        // No parent and no attachment; the root is inflated without parent layout params.
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static FragmentDebugGeneralBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot keeps the returned view as the layout root, which bind
        // requires.
        View root = inflater.inflate(R.layout.fragment_debug_general, parent, false);
        // A true flag needs a non-null parent; addView is called on it without a check.
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * Same object as getRootLayout, typed as View.
     */
    public View getRoot() { return getRootLayout(); }

    public LinearLayout getRootLayout() { return this.rootView; }
}
