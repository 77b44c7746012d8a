/*
 * A square tile with an image above a caption, sized from the device's screen width, that switches
 * colours and background drawables between an active and an inactive look. All three constructors
 * inflate the same layout and size the tile. setButtonStyle picks text colours from a string
 * colour list and drawables from a keyed map. Taps on the image or caption reach the same listener
 * as the tile.
 */
package de.cyverix.app.map.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils.extractColor
import de.cyverix.app.databinding.MapPoiButtonBinding
import kotlin.math.ceil

class MapPoiButton : LinearLayoutCompat {
    private var binding: MapPoiButtonBinding? = null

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
        binding = MapPoiButtonBinding.inflate(layoutInflater, this)

        // System metrics give the full display width, not the window's.
        val displayMetrics = Resources.getSystem().displayMetrics
        val screenWidth: Int = displayMetrics.widthPixels
        val margin: Int = resources.getDimension(R.dimen.default_content_padding_small).toInt()
        // A quarter of the width, rounded up: 1080 px gives 270 px per side.
        val elementSize = ceil(screenWidth.toFloat() / 4).toInt()
        // ConstraintLayout parameters are set here, so the parent must accept that type.
        val params = ConstraintLayout.LayoutParams(elementSize, elementSize)
        params.setMargins(margin, margin, margin, margin)
        this.layoutParams = params
        this.setPadding(margin, margin, margin, margin)
        // leave room for two lines of text and the paddings
        val imageWidth: Int = elementSize - (poiButtonText.lineHeight * 2) - (margin * 3)
        // Example: a 270 px tile, a 40 px line height and a 16 px margin give 270 − 80 − 48 = 142
        // px for each side of the image.
        poiButtonImage.layoutParams = LinearLayoutCompat.LayoutParams(imageWidth, imageWidth)
        gravity = Gravity.CENTER
        orientation = VERTICAL
    }

    val poiButtonImage: ShapeableImageView
        get() = binding!!.mapPoiButtonImage

    val poiButtonText: TextView
        get() = binding!!.mapPoiButtonText

    fun setButtonStyle(
        shapes: Map<String, Drawable>, isActive: Boolean, colors: List<String>?
    ) {

        if (isActive) {
            poiButtonText.setTextColor(colors.extractColor(3, Color.WHITE))
            // A key absent from shapes clears that drawable.
            background = shapes["activeBg"]
            foreground = shapes["activeFg"]
        } else {
            poiButtonText.setTextColor(colors.extractColor(2, Color.LTGRAY))
            background = shapes["inactiveBg"]
            foreground = shapes["inactiveFg"]
        }
    }

    /**
     * The same listener is set on the image and the caption, so a tap on either fires it, with
     * that child as the clicked view.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        binding!!.mapPoiButtonImage.setOnClickListener(l)
        binding!!.mapPoiButtonText.setOnClickListener(l)
    }
}
