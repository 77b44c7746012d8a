package de.cyverix.app.common

import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import androidx.core.app.NotificationManagerCompat
import kotlin.math.roundToInt

object AppUtils {

    /** The public results page of a participant ([id]) of a meeting; null without an id. */
    @JvmStatic
    fun getSharingLink(baseUrl: String, meetingId: String, id: String, extra: String): String? =
        if (id.isBlank()) null else "${baseUrl}results/$meetingId/$id$extra"

    /** Pixels for [dp] on this device's display. */
    fun convertDpToPixel(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    /** Whether this app may show notifications, and those of the channel [channelId] when it exists. */
    fun areAppNotificationsEnabled(context: Context, channelId: String): Boolean {
        val manager = NotificationManagerCompat.from(context)
        val channel = manager.getNotificationChannel(channelId)
        return manager.areNotificationsEnabled() && channel?.importance != NotificationManager.IMPORTANCE_NONE
    }

    /** [format] with each placeholder "{i}" replaced by the i-th of [args]. */
    fun formatString(format: String, vararg args: String): String =
        args.foldIndexed(format) { i, text, arg -> text.replace("{$i}", arg) }
}
