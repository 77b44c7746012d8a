/*
 * Builds an appcompat Toolbar inside a Robolectric activity and drives a ToolbarDecorPresenter
 * through a window callback whose menu items the test can swap. The test expects the presenter to
 * set the title at construction, to rebuild the toolbar menu from onCreatePanelMenu after each
 * refresh request, and to apply later title and display-option changes. Menu refreshes only take
 * effect after queued main-looper work has run, so each request is followed by idling the main
 * looper before the menu is read.
 */
package de.cyverix.app.islands

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.runner.ToolbarDecorPresenter
import app.runner.WindowDelegate
import de.cyverix.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ToolbarDecorPresenterTest {

    @Test
    fun presenterFillsTheToolbarMenuFromTheWindowCallbackAndSetsTheTitle() {
        // The application context is wrapped in the app theme, because the appcompat Toolbar reads
        // its attributes from the theme.
        val toolbar = Toolbar(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val window = Robolectric.buildActivity(Activity::class.java).setup().get()
        window.setContentView(toolbar)
        // This is a var read inside the callback, so reassigning it below changes what the next
        // onCreatePanelMenu call adds.
        var menuItems = listOf("Results", "Map")
        val callback = object : WindowDelegate.CallbackWrapper(window) {
            override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
                menuItems.forEach { menu.add(it) }
                return true
            }

            // Returning true from onPreparePanel lets the prepared menu be shown.
            override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean = true
        }
        val presenter = ToolbarDecorPresenter(toolbar, "City Run", callback)
        assertEquals("City Run", toolbar.title)

        assertTrue(presenter.requestMenuRefresh())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Titles are read in index order, so the expected list also checks that "Results" comes
        // before "Map".
        assertEquals(listOf("Results", "Map"), (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it).title.toString() })

        menuItems = listOf("News")
        presenter.requestMenuRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // One item rather than three shows that the refresh rebuilt the menu instead of appending
        // the new item to the old ones.
        assertEquals(1, toolbar.menu.size())

        presenter.setWindowTitle("Trail Run")
        assertEquals("Trail Run", toolbar.title)
        presenter.setDisplayHomeAsUp(true)
        // Only bit 4 of displayOptions is checked after setDisplayHomeAsUp(true); any other bits
        // may have any value.
        assertEquals(4, presenter.displayOptions and 4)
    }
}
