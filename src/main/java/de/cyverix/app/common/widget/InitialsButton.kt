/*
 * A round participant button that shows initials over a background image chosen by its selected
 * and muted state, with an optional progress arc drawn around it. initBackgroundAssets loads up to
 * four images through Coil into backgroundDrawables. Each successful load re-runs updateBackground
 * and makes the button visible. setSelected and setMuted also call updateBackground. setProgress
 * only stores a sweep angle, which onDraw turns into an arc on its next pass.
 */
package de.cyverix.app.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import coil.imageLoader
import coil.request.ImageRequest

import de.cyverix.app.MikaApplication
import de.cyverix.app.common.AppUtils

class InitialsButton : AppCompatButton, CustomFontAwareView {

    /**
     * Loaded background images, keyed by the same image names that updateBackground looks up.
     */
    private val backgroundDrawables = mutableMapOf<String, Drawable>()

    var participantId = ""

    private var paint: Paint? = null

    /**
     * The arc's sweep in degrees, from 0 to 360; zero means no arc is drawn.
     */
    private var progress = 0f

    var eventKey: String? = null
        set(value) {
            field = value
        }

    /**
     * This shadows the View's own selected state; isSelected and setSelected read and write only
     * this field.
     */
    private var isSelected = false
    private var isMuted = false

    private fun initPaint(){
        this.paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.style = Paint.Style.STROKE
            this.color = Color.TRANSPARENT
            this.isAntiAlias = true
            this.strokeWidth = 4f
        }
    }


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * eventKey is stored before init, ready for a later initBackgroundAssets call, which picks the
     * event from it.
     */
    constructor(context: Context, participantId: String, initials: String?, eventKey: String) : super(context) {
        this.participantId = participantId
        this.eventKey = eventKey
        setInitials(initials)
        init(context)
    }

    /**
     * Size and bold style are set first because initTextViewFont reads the current bold flag and
     * reapplies it after switching to the app font.
     */
    override fun init(context: Context) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP.toFloat())

        setTypeface(typeface, Typeface.BOLD)
        layoutParams = LinearLayout.LayoutParams(DEFAULT_SIZE_PX, DEFAULT_SIZE_PX).apply {
            setMargins(0, 0, 0, 0)
        }

        initTextViewFont(context, this)
        initPaint()
    }

    /**
     * With defaultOnly, only the two list images are fetched, so a selected button finds no
     * drawable and keeps its current background. Loads finish in any order, but updateBackground
     * always picks the key matching the state at that moment. Keys with no event or no URL are
     * skipped.
     */
    fun initBackgroundAssets(context: Context, defaultOnly: Boolean = false) {
        val meetingConfig = (context.applicationContext as MikaApplication).meetingConfig
        val event = meetingConfig?.global?.getEventOrDefault(eventKey)
        val imgCircleKeys = if (defaultOnly) arrayOf("imgCircleList", "imgCircleListMuted") else arrayOf("imgCircleMapActive", "imgCircleList", "imgCircleMapActiveMuted", "imgCircleListMuted")
        imgCircleKeys.forEach { key ->
            event?.getFinalImageUrl(key)?.let { imageUrl ->
                val imageLoader = context.imageLoader
                val request = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .target(
                        onSuccess = { result ->
                            backgroundDrawables[key] = result
                            updateBackground()
                            visibility = VISIBLE
                        }
                    )
                    .build()
                imageLoader.enqueue(request)
            }
        }
    }

    override fun initTextViewFont(context: Context, textView: TextView) {
        super.initTextViewFont(context, textView)
    }

    override fun isSelected(): Boolean {
        return isSelected
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        setPadding(4, 4, 4, 4)

        if (progress > 0){
            // This is the inset of the arc from the edges. For a width of 140, a selected button
            // uses 8.75 and an unselected one uses 20, so the arc sits nearer the rim when
            // selected.
            val animFactor = if (isSelected) width/16f else width/7f
            val rect = RectF(animFactor, animFactor, width.toFloat() - animFactor, height.toFloat() - animFactor)
            // The arc starts at -90 degrees, which is the top, and sweeps clockwise by progress.
            // Passing false for useCenter leaves it as an open stroke rather than a wedge.
            canvas.drawArc(rect, -90F, progress, false, paint!!)
        }
    }

    fun setInitials(initials: String?) {
        text = initials
    }

    fun setMuted(muted: Boolean) {
        isMuted = muted
        updateBackground()
    }

    fun setProgress(position: Double?, trackLength: Double?) {
        if (position != null && position >= 0 && trackLength != null && trackLength > 0) {
            // For example, position 30 and trackLength 120 give 90 degrees, a quarter circle. Any
            // position at or past the end is clamped to 360. Null or out-of-range input leaves the
            // current progress unchanged.
            val progress = if (position < trackLength) 360f * (position.toFloat() / trackLength.toFloat()) else 360F
            setProgress(progress)
        }
    }

    fun setProgress(progress: Float) {
        // While muted, the stored sweep is forced to 0, so no arc is drawn.
        this.progress = if (!isMuted) progress else 0f
    }

    fun setProgressColor(color: Int){
        // The paint starts out transparent, so the arc stays invisible until a color is set here.
        paint?.color = color
    }


    override fun setSelected(selected: Boolean) {
        isSelected = selected
        updateBackground()
    }

    private fun updateBackground() {
        // Each of the four selected and muted combinations maps to exactly one image key.
        val selectDrawable = when {
            isSelected && !isMuted -> backgroundDrawables["imgCircleMapActive"]
            !isSelected && !isMuted -> backgroundDrawables["imgCircleList"]
            isSelected && isMuted -> backgroundDrawables["imgCircleMapActiveMuted"]
            else -> backgroundDrawables["imgCircleListMuted"]
        }
        // If no drawable has loaded for the key yet, the previous background stays.
        if (selectDrawable != null && selectDrawable != background) {
            background = selectDrawable
        }
    }

    companion object {
        private const val DEFAULT_SIZE_DP = 50
        private val DEFAULT_SIZE_PX = AppUtils.convertDpToPixel(DEFAULT_SIZE_DP)
        private const val DEFAULT_TEXT_SIZE_SP = 16
    }
}
