package de.cyverix.app.common

import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import androidx.core.app.NotificationManagerCompat
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import de.cyverix.app.common.dom.SplitResultData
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
    fun formatString(format: String, vararg args: Any?): String =
        args.foldIndexed(format) { i, text, arg -> text.replace("{$i}", arg.toString()) }

    /** The race length in km: the distance of the participant's last split (the finish). */
    fun calculateTrackLengthKM(splitResult: SplitResultData): Double? =
        splitResult.splits?.mapNotNull { it.distanceM }?.maxOrNull()?.let { it / 1000.0 }

    /** A CSS colour ("#RRGGBB" or "#RRGGBBAA") as an Android colour; [default] when it is none. */
    fun convertCSSToAndroidColor(css: String, default: Int): Int =
        if (css.length == 9) convertToAndroidColor("#" + css.substring(7) + css.substring(1, 7), default)
        else convertToAndroidColor(css, default)

    /** A colour of the config ("RRGGBB" or "AARRGGBB", with or without "#") as an Android colour. */
    fun convertToAndroidColor(color: String?, default: Int): Int =
        color?.let { runCatching { Color.parseColor(if (it.startsWith("#")) it else "#$it") }.getOrNull() } ?: default

    /** [seconds] as "m:ss", or "h:mm:ss" from an hour on. */
    fun convertSecondsToTimeString(seconds: Long): String =
        if (seconds >= 3600) String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        else String.format("%d:%02d", seconds / 60, seconds % 60)

    /** The URL of an image of the config; the server gives them absolute. */
    fun getImageUrl(path: String?): String = path.orEmpty()

    /** The rounded, bordered background of an event label. */
    fun getEventLabelBackground(backgroundColor: Int, cornerRadius: Number?, borderColor: Int, borderWidth: Number?): Drawable =
        GradientDrawable().apply {
            setColor(backgroundColor)
            this.cornerRadius = convertDpToPixel(cornerRadius?.toInt() ?: 0).toFloat()
            setStroke(convertDpToPixel(borderWidth?.toInt() ?: 0), borderColor)
        }

    /** The colour in slot [index] of a colour list; [default] when it is missing. */
    fun List<String>?.extractColor(index: Int, default: Int): Int = convertToAndroidColor(this?.getOrNull(index), default)
}
