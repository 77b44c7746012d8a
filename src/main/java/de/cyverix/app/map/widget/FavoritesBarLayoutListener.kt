package de.cyverix.app.map.widget

import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Measures the favorites bar once laid out, updates the bottom sheet peek height accordingly, and
 * removes itself.
 */

internal class FavoritesBarLayoutListener(
    private val fragment: AthleteDetailFragment,
    private val behavior: BottomSheetBehavior<CoordinatorLayout>,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so the measurement runs only once, even if changing the peek height
        // triggers another layout pass.
        fragment.binding?.bottomSheet?.favoritesBarScrollView?.viewTreeObserver
            ?.removeOnGlobalLayoutListener(this)
        // Falls back to a peek height of 0 when the view or binding is gone.
        behavior.peekHeight = fragment.binding?.bottomSheet?.favoritesBarScrollView?.height ?: 0
    }
}
