/*
 * Reacts to a bottom sheet being dragged. Above the half-expanded ratio it fades the status bar
 * and the favourites bar toward the bar colour; at or below it, it asks the fragment to resize the
 * maps. Both alpha helpers read the ratio from the fragment's binding and use scaleAlpha to map
 * offsets between that ratio and 1 onto an alpha range. On every state change the favourites bar
 * animates from its current colour back to the full bar colour over 50 ms.
 */
package de.cyverix.app.map.widget

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.view.WindowCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetSlideCallback(private val colorFavoritesBarBg: Int, private val fragment: AthleteDetailFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val binding = fragment.binding ?: return
        val halfExpandedRatio = BottomSheetBehavior.from(binding.bottomSheet.root).halfExpandedRatio

        if (slideOffset > halfExpandedRatio) {
            val r = Color.red(colorFavoritesBarBg)
            val g = Color.green(colorFavoritesBarBg)
            val b = Color.blue(colorFavoritesBarBg)
            // Status bar alpha runs from 0 at the half-expanded ratio to 255 at full expansion;
            // for example, ratio 0.5 and offset 0.75 give 0.5 * 255, which truncates to 127.
            val statusBarColor = Color.argb(calculateAlphaForStatusBar(slideOffset), r, g, b)

            // Alpha is taken from the top byte of the packed ARGB int, so above 128 the bar colour
            // decides the icon style and at or below 128 the screen config does.
            val a = statusBarColor shr 24 and 0xff
            // Mostly opaque: pick the icon style from the perceived luminance of the bar colour
            val lightStatusBars = if (a > 128) {
                // The weighted grey lies in 0..255 and counts as light only above 127.5, so white
                // yields light status bars and black does not.
                val grey = Color.red(statusBarColor) * 0.299 +
                        Color.green(statusBarColor) * 0.587 +
                        Color.blue(statusBarColor) * 0.114
                (1 - grey / 255.0) < 0.5
            } else
                fragment.meetingActivity.meetingConfig?.global?.screenAthleteDetail?.lightStatusBar != true
            val windowInsetsController =
                    WindowCompat.getInsetsController(fragment.requireActivity().window, fragment.requireActivity().window.decorView)
            windowInsetsController.isAppearanceLightStatusBars = lightStatusBars

            fragment.requireActivity().window.statusBarColor = statusBarColor
            // Favourites bar alpha starts at the bar colour's own opacity at the half-expanded
            // ratio and reaches 255 at full expansion; for example, opacity 0.2, ratio 0.5 and
            // offset 0.75 give (0.25 * 0.8 / 0.5 + 0.2) * 255 = 153.
            fragment.binding!!.bottomSheet.favoritesBarScrollView
                    .setBackgroundColor(Color.argb(calculateAlphaForOffset(slideOffset, (colorFavoritesBarBg shr 24 and 0xff) / 255f), r, g, b))
            return
        }
        // At or below the half-expanded ratio only the map height changes, and the status bar and
        // favourites bar keep their last colours.
        fragment.updateMapsHeight()
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // The animation starts from the bar's current plain colour, or from the full bar colour
        // when the background is missing or is not a ColorDrawable.
        val currentColor = (fragment.binding?.bottomSheet?.favoritesBarScrollView?.background as? ColorDrawable)?.color ?: colorFavoritesBarBg
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), currentColor, colorFavoritesBarBg)
        colorAnimation.duration = 50
        colorAnimation.repeatCount = 0
        colorAnimation.addUpdateListener { updateFavoritesBarColor(fragment, it) }
        colorAnimation.start()
    }

    private fun calculateAlphaForOffset(slideOffset: Float, initialOpacity: Float): Int {
        // Without a binding the alpha falls back to 0.
        val mBinding = fragment.binding ?: return 0
        val halfExpandedRatio = BottomSheetBehavior.from(mBinding.bottomSheet.root).halfExpandedRatio
        return (scaleAlpha(initialOpacity, halfExpandedRatio, slideOffset) * 255).toInt()
    }

    private fun calculateAlphaForStatusBar(slideOffset: Float): Int {
        val mBinding = fragment.binding ?: return 0
        val halfExpandedRatio = BottomSheetBehavior.from(mBinding.bottomSheet.root).halfExpandedRatio
        return (scaleAlpha(0f, halfExpandedRatio, slideOffset) * 255).toInt()
    }

    /**
     * This linear map sends currentValue equal to scaledMin to min and currentValue 1 to 1, and
     * offsets below scaledMin give results under min.
     */
    private fun scaleAlpha(min: Float, scaledMin: Float, currentValue: Float): Float {
        return (currentValue - scaledMin) * (1 - min) / (1 - scaledMin) + min
    }

    companion object {
        /**
         * Sets the animator's current interpolated ARGB value, and does nothing once the fragment
         * has no binding.
         */
        fun updateFavoritesBarColor(fragment: AthleteDetailFragment, valueAnimator: ValueAnimator) {
            val mBinding = fragment.binding ?: return
            mBinding.bottomSheet.favoritesBarScrollView.setBackgroundColor(valueAnimator.animatedValue as Int)
        }
    }
}
