package de.cyverix.app.common

import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.core.app.NotificationManagerCompat
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import de.cyverix.app.common.dom.SplitResultData
import com.google.android.material.snackbar.Snackbar
import org.joda.time.DateTime
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Formatting and conversion helpers. The colour parsers return the given default instead of
 * throwing. CSS "#RRGGBBAA" puts the alpha last, but Android puts it first, so "#11223344" is read
 * as "#44112233".
 */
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
        // A channel that doesn't exist doesn't block. A channel set to IMPORTANCE_NONE does, as do
        // notifications turned off for the whole app.
        return manager.areNotificationsEnabled() && channel?.importance != NotificationManager.IMPORTANCE_NONE
    }

    /** [format] with each placeholder "{i}" replaced by the i-th of [args] (a null one by nothing). */
    fun formatString(format: String, vararg args: Any?): String =
        args.foldIndexed(format) { i, text, arg -> text.replace("{$i}", arg?.toString() ?: "") }

    /**
     * Shown for the long duration.
     */
    fun showSnackBar(view: View, text: String) {
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).show()
    }

    /** "1:02:03" for 3723 seconds, "5:00" for 300. */
    fun convertSecondsToTimeString(seconds: Long): String =
        if (seconds >= 3600) "%d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)
        else "%d:%02d".format(seconds / 60, seconds % 60)

    /** The image's URL: an http(s) address as it is, anything else none. */
    fun getImageUrl(img: String?): String? = img?.takeIf { it.startsWith("http") }

    /** Seconds since [startDateTime], none before it or without it. */
    fun calcCurrentRaceTimeInSeconds(startDateTime: DateTime?): Long =
        startDateTime?.let { ((DateTime.now().millis - it.millis) / 1000).coerceAtLeast(0) } ?: 0

    /** m/h as km/h with two decimals, e.g. 12000.0 gives "12.00"; "-" for none or zero. */
    fun calculateEstimatedMeters(estimatedMetersH: Double?): String =
        if (estimatedMetersH == null || estimatedMetersH == 0.0) "-" else "%.2f".format(Locale.US, estimatedMetersH / 1000.0)

    /** m/h as mph with two decimals, e.g. 12000.0 gives "7.46"; "-" for none or zero. */
    fun calculateEstimatedMiles(estimatedMetersH: Double?): String =
        if (estimatedMetersH == null || estimatedMetersH == 0.0) "-" else "%.2f".format(Locale.US, estimatedMetersH / 1000.0 / 1.609344)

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

    /** The rounded, bordered background of an event label. */
    fun getEventLabelBackground(backgroundColor: Int, cornerRadius: Number?, borderColor: Int, borderWidth: Number?): Drawable =
        GradientDrawable().apply {
            setColor(backgroundColor)
            // Radius and border are given in dp, and none counts as 0; e.g. 4 dp at density 2.0 is
            // 8 px.
            this.cornerRadius = convertDpToPixel(cornerRadius?.toInt() ?: 0).toFloat()
            setStroke(convertDpToPixel(borderWidth?.toInt() ?: 0), borderColor)
        }

    /** The colour in slot [index] of a colour list; [default] when it is missing. */
    fun List<String>?.extractColor(index: Int, default: Int): Int = convertToAndroidColor(this?.getOrNull(index), default)
}
