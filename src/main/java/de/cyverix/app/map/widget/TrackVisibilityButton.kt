/*
 * A square tile with an image, a colour bar, a title, a subtitle, an overlay label and a round
 * favourites counter, sized from the device's screen width. All three constructors inflate the
 * same layout and size the tile with equal margin and padding. setButtonStyle switches text
 * colours and background drawables between an active and an inactive look. setFavoritesCircle
 * turns the counter into a filled circle showing a number. The tile's click listener also goes to
 * the image, title and subtitle.
 */
package de.cyverix.app.map.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils.extractColor
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.TrackVisibilityButtonBinding
import kotlin.math.ceil

class TrackVisibilityButton : ConstraintLayout {
    private var binding: TrackVisibilityButtonBinding? = null

    constructor(context: Context) : super(context) {
        initializeViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews(context)
    }

    private fun initializeViews(context: Context) {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated into this view, so the binding's views become its children.
        binding = TrackVisibilityButtonBinding.inflate(layoutInflater, this)

        val displayMetrics = Resources.getSystem().displayMetrics
        val screenWidth: Int = displayMetrics.widthPixels
        val margin: Int = resources.getDimension(R.dimen.default_content_padding_small).toInt()
        // The screen width divided by 2.5 and rounded up: 1080 px gives 432 px per side.
        val elementSize = ceil(screenWidth.toFloat() / 2.5).toInt()
        // LayoutParams here resolves to ConstraintLayout.LayoutParams, because this class extends
        // ConstraintLayout.
        val params = LayoutParams(elementSize, elementSize)
        params.setMargins(margin, margin, margin, margin)
        this.layoutParams = params
        // The same margin also pads the inside of the tile.
        this.setPadding(margin, margin, margin, margin)
    }

    val poiButtonBar: View
        get() = binding!!.mapPoiButtonTrackColor

    val poiButtonImage: ShapeableImageView
        get() = binding!!.mapPoiButtonImage

    /**
     * Private, and used only by setFavoritesCircle.
     */
    private val poiButtonFavorites: MikaTextView
        get() = binding!!.mapPoiButtonFavorites

    val poiButtonOverlay: MikaTextView
        get() = binding!!.mapPoiButtonOverlay

    val poiButtonSubtitle: MikaTextView
        get() = binding!!.mapPoiButtonSubtitle

    val poiButtonTitle: MikaTextView
        get() = binding!!.mapPoiButtonTitle

    fun setButtonStyle(
        shapes: Map<String, Drawable>, isActive: Boolean, colors: List<String>?
    ) {

        if (isActive) {
            // The active look caps the title just below one line height. The inactive branch
            // doesn't reset the cap, so it stays once applied.
            poiButtonTitle.maxHeight = poiButtonTitle.lineHeight - 2
            poiButtonTitle.setTextColor(colors.extractColor(3, Color.WHITE))
            // The subtitle falls back to the title colour set on the line before, so the title has
            // to be coloured first.
            poiButtonSubtitle.setTextColor(
                colors.extractColor(
                    7, poiButtonTitle.textColors.defaultColor
                )
            )
            background = shapes["activeBg"]
            foreground = shapes["activeFg"]
        } else {
            // The inactive look reads indexes 2 and 6 of the colour list instead of 3 and 7, with
            // the same fallback order.
            poiButtonTitle.setTextColor(colors.extractColor(2, Color.WHITE))
            poiButtonSubtitle.setTextColor(
                colors.extractColor(
                    6, poiButtonTitle.textColors.defaultColor
                )
            )
            background = shapes["inactiveBg"]
            foreground = shapes["inactiveFg"]
        }
    }

    fun setFavoritesCircle(
        amountFavorites: Int, backgroundColor: Int = Color.BLACK, textColor: Int = Color.WHITE
    ) {
        poiButtonFavorites.visibility = VISIBLE
        poiButtonFavorites.setBackgroundColor(backgroundColor)
        poiButtonFavorites.setTextColor(textColor)
        poiButtonFavorites.text = amountFavorites.toString()
        val params = poiButtonFavorites.layoutParams
        // Each side is the text line height plus 24 px, so a 40 px line gives a 64 px square,
        // which the oval background turns into a circle.
        params.height = poiButtonFavorites.lineHeight + 24
        params.width = params.height
        poiButtonFavorites.layoutParams = params
        // The oval drawable replaces the background and takes its colour.
        poiButtonFavorites.background = ShapeDrawable(OvalShape()).apply { paint.color = backgroundColor }
    }

    /**
     * Image, title and subtitle share the tile's listener; the colour bar, the overlay label and
     * the favourites counter don't get it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        binding!!.mapPoiButtonImage.setOnClickListener(l)
        binding!!.mapPoiButtonTitle.setOnClickListener(l)
        binding!!.mapPoiButtonSubtitle.setOnClickListener(l)
    }
}
