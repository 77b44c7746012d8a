/*
 * Checks the Mika widgets. MikaTextView and MikaButton take the font from AppConstants.FONT and
 * use subpixel text, a bold style survives init, and MikaImageView's slideshow cycles through
 * image URLs. The test images are one-colour 8×8 PNG files in a temporary folder. awaitColor polls
 * the main looper until the top-left pixel of the shown bitmap has the wanted colour, so the tests
 * follow the slideshow without depending on Coil's timing. The last test counts reads of the URL
 * list to show that the slideshow stops once its activity is destroyed.
 */
package de.cyverix.app.common.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import coil.drawable.CrossfadeDrawable
import de.cyverix.app.R
import de.cyverix.app.common.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MikaWidgetsTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun mikaWidgetsUseTheAppFontAndKeepTheirStyle() {
        val font = ResourcesCompat.getFont(context, AppConstants.FONT)
        val text = MikaTextView(context)
        assertEquals(font, text.typeface)
        assertTrue(text.paintFlags and Paint.SUBPIXEL_TEXT_FLAG != 0)

        // Bold is set before init runs again; the assertion expects init to keep that style rather
        // than reset to the plain app font.
        val bold = MikaButton(context).apply {
            setTypeface(typeface, Typeface.BOLD)
            init(context)
        }
        assertTrue(bold.typeface!!.isBold)
    }

    /**
     * Each call makes a new file, so every colour gets its own URI. PNG is lossless, so the pixel
     * colour stays exact.
     */
    private fun image(color: Int) = folder.newFile().apply {
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun MikaImageView.awaitColor(color: Int) {
        // After ten seconds it gives up with an AssertionError that names the colour in hex.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // During a crossfade the drawable is a CrossfadeDrawable, and its end drawable is the
            // incoming image. The bitmap is copied to ARGB_8888 so that getPixel reads a known
            // format.
            val shown = (drawable as? CrossfadeDrawable)?.end ?: drawable
            val bitmap = (shown as? BitmapDrawable)?.bitmap?.copy(Bitmap.Config.ARGB_8888, false)
            if (bitmap?.getPixel(0, 0) == color) return
            // The short sleep gives Coil's background loading time to progress between looper
            // drains.
            Thread.sleep(10)
        }
        throw AssertionError("image of colour ${Integer.toHexString(color)} never shown")
    }

    @Test
    fun slideshowCyclesThroughTheImagesAndWraps() {
        val urls = listOf(image(Color.RED), image(Color.BLUE), image(Color.GREEN)).map { it.toURI().toString() }
        // Coil loads into views attached to a window only
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = MikaImageView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(8, 8))
        // The fourth wait, for red again, shows that the slideshow wraps from the last URL back to
        // the first. The empty list passed afterwards must not throw.
        view.startSlideshow(urls, interval = 300)
        view.awaitColor(Color.RED)
        view.awaitColor(Color.BLUE)
        view.awaitColor(Color.GREEN)
        view.awaitColor(Color.RED)
        view.startSlideshow(emptyList())
    }

    @Test
    fun slideshowStopsWhenItsScreenIsDestroyed() {
        val urls = listOf(image(Color.RED), image(Color.BLUE)).map { it.toURI().toString() }
        var reads = 0
        // Each get increments reads, so any load after destruction would change the count.
        val counted = object : AbstractList<String>() {
            override val size get() = urls.size
            override fun get(index: Int) = urls[index].also { reads++ }
        }
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val view = MikaImageView(controller.get())
        controller.get().setContentView(view, ViewGroup.LayoutParams(8, 8))
        view.startSlideshow(counted, interval = 50)
        view.awaitColor(Color.BLUE)

        // After destruction, a 100 ms wait and a looper drain let work already in flight finish
        // before reads is recorded. The following 300 ms spans six 50 ms intervals, in which a
        // slideshow still running would have read again.
        controller.pause().stop().destroy()
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        val afterDestroy = reads
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(afterDestroy, reads)
    }
}
