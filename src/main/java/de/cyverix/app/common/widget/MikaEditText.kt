/*
 * All three constructors chain to the AppCompatEditText constructor of the same shape and then
 * call init, so a field from code or from XML gets the app font.
 */
package de.cyverix.app.common.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit text in the app font.
 */
class MikaEditText : AppCompatEditText, CustomFontAwareView {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Called from each constructor only after super has returned, so initTextViewFont gets a fully
     * built edit text.
     */
    override fun init(context: Context) {
        initTextViewFont(context, this)
    }
}
