package util;

import android.view.View;

/**
 * The view lookup of the binding classes: the view with the given id below root, or null.
 */
public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Argument order is swapped against the androidx helper, which takes root first.
     */
    public static <T extends View> T findChildViewById(int id, View root) {
        return androidx.viewbinding.ViewBindings.findChildViewById(root, id);
    }
}
