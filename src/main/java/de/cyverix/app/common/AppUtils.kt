package de.cyverix.app.common

import android.content.res.Resources
import kotlin.math.roundToInt

object AppUtils {

    /** The public results page of a participant ([id]) of a meeting; null without an id. */
    @JvmStatic
    fun getSharingLink(baseUrl: String, meetingId: String, id: String, extra: String): String? =
        if (id.isBlank()) null else "${baseUrl}results/$meetingId/$id$extra"

    /** Pixels for [dp] on this device's display. */
    fun convertDpToPixel(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
