/*
 * Waits for a global layout of a horizontal scroll view, then smoothly scrolls the favourites bar
 * to the item at the given index.
 */
package de.cyverix.app.map.widget

import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import androidx.core.view.children

class ScrollFavoritesOnLayout(private val view: HorizontalScrollView, private val fragment: AthleteDetailFragment, private val index: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val vto = view.viewTreeObserver
        // The listener is removed first so the scroll runs once instead of after every later
        // layout pass.
        vto?.removeOnGlobalLayoutListener(this)

        val mBinding = fragment.binding ?: return
        mBinding.bottomSheet.favoritesLayout.post { scrollFavoritesBarTo(fragment, index) }
    }

    companion object {
        fun scrollFavoritesBarTo(fragment: AthleteDetailFragment, index: Int) {
            val mBinding = fragment.binding ?: return
            val scrollView = mBinding.bottomSheet.favoritesBarScrollView
            // Assumes every favourite item has the first child's width; for example, width 120 and
            // index 3 scroll to x 360, and an empty layout scrolls to 0.
            val favoritesRowWidth: Int = mBinding.bottomSheet.favoritesLayout.children.firstOrNull()?.width ?: 0
            val curX = favoritesRowWidth * index
            scrollView.smoothScrollTo(curX, 0)
        }
    }
}
