/*
 * Checks the meeting settings screen against the results server rule. openSettings loads the
 * meeting list and city26, starts MeetingActivity, waits for the first fragment and then navigates
 * to "_settings". The tests tap rows of the settings segments and check what was stored. One
 * checks the role profile and units in preferences; the other opens push settings and checks the
 * SNS subscription that follows.
 */
package de.cyverix.app.settings

import de.cyverix.app.ResultsServerRule
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.amazonaws.services.sns.AmazonSNSClient
import de.cyverix.app.R
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.databinding.FragmentPushSettingsBinding
import de.cyverix.app.databinding.LayoutSettingsSegmentBinding
import de.cyverix.app.databinding.ListItemSettingsSwitchBinding
import de.cyverix.app.push.PushSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @get:Rule
    val rule = ResultsServerRule()
    private val app get() = rule.app

    private fun await(what: String, condition: () -> Boolean) = rule.await(what, condition)

    /**
     * The screen shown is the last child fragment of the nav host, which is null while navigation
     * has not attached one.
     */
    private fun MeetingActivity.shown(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.navHostFragment)?.childFragmentManager?.fragments?.lastOrNull()

    /** Opens city26 and its settings screen. */
    private fun openSettings(): Pair<MeetingActivity, View> {
        // Both loads must succeed before the activity starts, or the meeting screen would have no
        // data to show.
        assertTrue(app.loadMeetings() && app.loadMeeting("city26"))
        val intent = Intent(app, MeetingActivity::class.java).putExtra(MeetingActivity.INTENT_KEY_MEETING_ID, "city26")
        val activity = Robolectric.buildActivity(MeetingActivity::class.java, intent).setup().get()
        // Navigation waits for the home fragment, so navigateTo is not called before the graph is
        // in place.
        await("home shown") { activity.shown() != null }
        activity.navigateTo("_settings")
        // Waiting for the fragment's view as well lets requireView be used safely afterwards.
        await("settings shown") { activity.shown() is SettingsFragment && activity.shown()?.view != null }
        return activity to activity.shown()!!.requireView()
    }

    /**
     * Each segment is an included layout, found by its id and bound to its own binding class.
     */
    private fun segment(view: View, id: Int) = LayoutSettingsSegmentBinding.bind(view.findViewById(id))

    @Test
    fun tappedOptionsStoreTheRoleProfileAndTheUnits() {
        val (_, view) = openSettings()

        val roles = segment(view, R.id.roleProfileLayout)
        // The label is checked before the tap, so the test knows the second row is "Runner" and
        // not some other role.
        assertEquals("Runner", roles.optionList.getChildAt(1).findViewById<TextView>(R.id.radioButtonTitle).text.toString())
        roles.optionList.getChildAt(1).performClick()
        // The tapped label "Runner" is stored as the lowercase id "runner".
        assertEquals("runner", app.meetingPrefs?.roleProfile)

        // Metric units are on by default; the second unit row switches them off and the unit
        // string becomes "mi".
        assertTrue(SharedPrefsManager.areMetricUnitsEnabled(app))
        segment(view, R.id.unitsLayout).optionList.getChildAt(1).performClick()
        assertFalse(SharedPrefsManager.areMetricUnitsEnabled(app))
        assertEquals("mi", SharedPrefsManager.getUnitString(app))
    }

    @Test
    fun pushSettingsSwitchSubscribesTheNewsModule() {
        val token = "fcm-token-settings-test:" + "x".repeat(140)
        // The device is registered before the screen opens, so subscribing has an endpoint to use.
        app.notificationsRepository.registerDevice(token)
        val (activity, view) = openSettings()

        segment(view, R.id.pushNotificationLayout).optionList.getChildAt(0).performClick()
        await("push settings shown") { activity.shown() is PushSettingsFragment && activity.shown()?.view != null }
        val push = FragmentPushSettingsBinding.bind(activity.shown()!!.requireView())
        // the first switch is "all", then one per news module with push: city26 has "news"
        val newsSwitch = ListItemSettingsSwitchBinding.bind(push.pushCategoryList.getChildAt(1))
        assertEquals("News", newsSwitch.listItemTitle.text.toString())
        newsSwitch.listItemSwitch.performClick()

        // The switch is stored first in the meeting prefs under the module key "news"; the SNS
        // subscription follows in the background.
        assertEquals(true, app.meetingPrefs?.newsPushes?.get("news"))
        await("topic subscribed") { "city26" in app.notificationsRepository.allMeetingIds }
        // Exactly one endpoint holds the registered token, and exactly one subscription uses that
        // endpoint.
        val endpointArn = AmazonSNSClient.ENDPOINTS.filterValues { it == token }.keys.single()
        val subscription = AmazonSNSClient.SUBSCRIPTIONS.values.single { it.endpoint == endpointArn }
        // The topic name ends with the module type, the module key and the meeting id.
        assertTrue(subscription.topicArn.endsWith("-news-news-city26"))
    }
}
