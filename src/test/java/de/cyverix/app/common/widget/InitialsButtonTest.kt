/*
 * Checks InitialsButton in two ways: it shows the participant's initials in bold and keeps the id
 * and event key it was given, and its progress arc follows position divided by track length.
 * arcs() draws the button onto a fresh canvas and reads every arc that Robolectric's shadow
 * recorded. Each call therefore reflects only the button's state at that moment.
 */
package de.cyverix.app.common.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.view.ContextThemeWrapper
import de.cyverix.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCanvas

@RunWith(RobolectricTestRunner::class)
class InitialsButtonTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    private fun InitialsButton.arcs(): List<ShadowCanvas.ArcPaintHistoryEvent> {
        // A new Canvas on each call keeps arcs from earlier draws out of the history.
        val canvas = Canvas()
        draw(canvas)
        val shadow = shadowOf(canvas)
        return (0 until shadow.arcPaintHistoryCount).map { shadow.getDrawnArc(it) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun showsBoldInitialsOfTheParticipant() {
        val button = InitialsButton(context, "101", "AB", "marathon")
        assertEquals("AB", button.text.toString())
        assertEquals("101", button.participantId)
        assertEquals("marathon", button.eventKey)
        assertTrue(button.typeface!!.style and Typeface.BOLD != 0)
    }

    @Test
    fun progressArcFollowsThePositionOnTheTrack() {
        val button = InitialsButton(context).apply {
            // With a width of 112, the insets work out to 112 / 7 = 16 when not selected and 112 /
            // 16 = 7 when selected, the values the oval's left edge is checked against.
            layout(0, 0, 112, 112)
            setProgressColor(Color.RED)
        }
        // Before any progress is set, nothing is drawn.
        assertTrue(button.arcs().isEmpty())

        // 250 of 1000 is a quarter: 0.25 × 360 gives a 90 degree sweep. It starts at -90, the top
        // of the circle.
        button.setProgress(250.0, 1000.0)
        val arc = button.arcs().single()
        assertEquals(-90f, arc.startAngle)
        assertEquals(90f, arc.sweepAngle)
        // inset by a seventh of the width while not selected, a sixteenth when selected
        assertEquals(16f, arc.oval.left)
        assertEquals(Color.RED, arc.paint.color)
        button.isSelected = true
        assertEquals(7f, button.arcs().single().oval.left)

        // past the end of the track the circle is full; unusable input keeps the last value
        button.setProgress(1200.0, 1000.0)
        assertEquals(360f, button.arcs().single().sweepAngle)
        // A negative position, a zero track length and a null position are each ignored.
        button.setProgress(-1.0, 1000.0)
        button.setProgress(500.0, 0.0)
        button.setProgress(null, 1000.0)
        assertEquals(360f, button.arcs().single().sweepAngle)

        // a muted participant shows no progress
        button.setMuted(true)
        button.setProgress(500.0, 1000.0)
        assertTrue(button.arcs().isEmpty())
    }
}
