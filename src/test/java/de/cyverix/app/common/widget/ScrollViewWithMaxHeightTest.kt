/*
 * Inflates ScrollViewWithMaxHeight from a test layout whose maximum makes it measure 100 pixels
 * tall. It checks the measured height under AT_MOST, UNSPECIFIED and EXACTLY height specs. The
 * second test measures through a FrameLayout twice, showing that a small limit from one pass does
 * not carry into the next.
 */
package de.cyverix.app.common.widget

import android.view.LayoutInflater
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import de.cyverix.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScrollViewWithMaxHeightTest {

    @Test
    fun maxHeightFromLayoutCapsTheMeasuredHeight() {
        val context = RuntimeEnvironment.getApplication()
        val view = LayoutInflater.from(context)
            .inflate(R.layout.test_scroll_view_with_max_height, FrameLayout(context), false) as ScrollViewWithMaxHeight
        val width = MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY)

        // At most 500 is above the cap, so the cap of 100 applies.
        view.measure(width, MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST))
        assertEquals(100, view.measuredHeight)
        // a parent that sets no limit gets the maximum
        view.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        assertEquals(100, view.measuredHeight)

        // a parent offering less than the maximum keeps its own limit
        view.measure(width, MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY))
        // The EXACTLY spec of 60 is below the cap, so 60 is kept.
        assertEquals(60, view.measuredHeight)
    }

    @Test
    fun theViewGrowsBackWhenItsParentOffersMoreSpace() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val view = LayoutInflater.from(context).inflate(R.layout.test_scroll_view_with_max_height, parent, false)
        parent.addView(view)
        val width = MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY)

        // The first pass is limited to 60, then 500 is offered. The height returning to 100 shows
        // the earlier limit was not kept as the new maximum.
        parent.measure(width, MeasureSpec.makeMeasureSpec(60, MeasureSpec.AT_MOST))
        assertEquals(60, view.measuredHeight)
        parent.measure(width, MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST))
        assertEquals(100, view.measuredHeight)
    }
}
