/*
 * Checks the debug screen's environment switch: choosing the stage option in the environment
 * dialog stores "STAGE" as the app environment, starts SplashActivity and finishes the debug
 * screen.
 */
package de.cyverix.app.settings

import android.widget.RadioButton
import de.cyverix.app.R
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {

    @Test
    fun stageChosenInTheEnvironmentDialogIsStoredAndTheAppRestarts() {
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.debug_btn_edit_env).performClick()
        // The dialog is not in the activity's view tree, so the latest dialog is fetched from
        // ShadowDialog.
        ShadowDialog.getLatestDialog().findViewById<RadioButton>(R.id.radio_btn_stage).performClick()

        assertEquals("STAGE", SharedPrefsManager.getAppEnvironment(activity))
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }
}
