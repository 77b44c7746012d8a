package de.cyverix.app.common

import android.content.res.Resources
import kotlin.math.roundToInt

object AppUtils {

    /** Pixels for [dp] on this device's display. */
    fun convertDpToPixel(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
