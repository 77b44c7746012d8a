/*
 * Each constructor hands its arguments to the SwitchMaterial constructor of the same shape and
 * then calls init, so a switch created in code or inflated from XML shows the app font.
 */
package de.cyverix.app.common.widget

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * A Material switch in the app font.
 */
class MikaSwitch : SwitchMaterial, CustomFontAwareView {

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
     * Runs at the end of every constructor, after the switch itself is built.
     */
    override fun init(context: Context) {
        initTextViewFont(context, this)
    }
}
