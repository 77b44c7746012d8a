package de.cyverix.app.common.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A text view in the app font that shows a race time.
 */
class RaceTimeTextView : MikaTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
