/*
 * Each constructor chains to the AppCompatTextView constructor of the same shape and then calls
 * init to apply the app font.
 */
package de.cyverix.app.common.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view in the app font.
 */
open class MikaTextView : AppCompatTextView, CustomFontAwareView {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    override fun init(context: Context) {
        initTextViewFont(context, this)
    }
}
