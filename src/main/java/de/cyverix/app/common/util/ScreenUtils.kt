/*
 * Reads a context's display metrics: the screen width in pixels, and dp scaled by the density.
 */
package de.cyverix.app.common.util

import android.content.Context
import kotlin.math.roundToInt

object ScreenUtils {

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, giving 26.
     */
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
