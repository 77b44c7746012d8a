/*
 * Tests the news module of MeetingActivity against feeds from ResultsServerRule. Covered are a
 * one-item module opening that item directly, refetching on an interval while the screen is open,
 * the overview's category chips and item list, and the push opt-in dialog. openMeeting loads the
 * meeting, starts the activity, and waits for HomeFragment before any navigation. screen reads the
 * top destination of the nav host. The opt-in test registers a device token first, then checks the
 * subscriptions recorded by AmazonSNSClient and the choice stored in meeting prefs.
 */
package de.cyverix.app.news

import de.cyverix.app.ResultsServerRule
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.services.sns.AmazonSNSClient
import com.google.android.material.chip.Chip
import de.cyverix.app.R
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NewsFragmentsTest {

    @get:Rule
    val rule = ResultsServerRule()
    private val app get() = rule.app

    private fun await(what: String, condition: () -> Boolean) = rule.await(what, condition)

    private fun openMeeting(meetingId: String): ActivityController<MeetingActivity> {
        assertTrue(app.loadMeetings() && app.loadMeeting(meetingId))
        val intent = Intent(app, MeetingActivity::class.java).putExtra(MeetingActivity.INTENT_KEY_MEETING_ID, meetingId)
        val controller = Robolectric.buildActivity(MeetingActivity::class.java, intent).setup()
        // Returns only once HomeFragment is the top destination.
        await("home shown") { screen(controller.get()) is HomeFragment }
        return controller
    }

    private fun screen(activity: MeetingActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)?.childFragmentManager?.fragments?.lastOrNull()

    private fun pushDialog(): AlertDialog {
        // Waits until the latest dialog is an AlertDialog that is showing; a latest dialog of any
        // other type keeps the wait going.
        await("push dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun aModuleWithOneItemOpensThatItem() {
        val activity = openMeeting("trail26").get()
        // the first visit fetches the feed; from then on the module's single item opens directly
        activity.navigateTo("news")
        // Waits for page 0 of the trail26 "news" feed to have items before leaving, so the second
        // visit finds the feed already fetched.
        await("feed loaded") { app.getRssFeedByCategory("trail26", "news", 0).value.isNotEmpty() }
        activity.navigateTo("_home")
        await("home shown") { screen(activity) is HomeFragment }
        activity.navigateTo("news")

        await("details shown") { screen(activity) is NewsDetailsFragment }
        val text = screen(activity)!!.requireView().findViewById<TextView>(R.id.newsDetailTextView)
        // Uses startsWith because the detail text goes on past this line; the contains check below
        // looks further into the body.
        await("item shown") { text.text.startsWith("Danke für einen tollen Lauftag!") }
        assertTrue(text.text.contains("Über 600 Läuferinnen und Läufer sind ins Ziel gekommen."))
    }

    @Test
    fun anOpenNewsScreenFetchesTheFeedAgainEachInterval() {
        val activity = openMeeting("city26").get()
        val module = activity.meetingConfig!!.getModuleByName("news") as NewsModule
        // Reflection writes 1 into the private updateNews field of the module's intervals, so a
        // refetch comes soon enough to be seen by the await below.
        NewsModule.Intervals::class.java.getDeclaredField("updateNews").apply { isAccessible = true }.setLong(module.intervals, 1)
        activity.navigateTo("news")
        val feed = app.getRssFeedByCategory("city26", "news", 0)
        await("feed loaded") { feed.value.isNotEmpty() }
        // Empties the feed; the next await passes only once a new fetch has filled it again.
        feed.value = emptyList()
        await("feed loaded again") { feed.value.isNotEmpty() }
    }

    @Test
    fun overviewListsTheItemsOfTheChosenFeed() {
        val activity = openMeeting("city26").get()
        activity.navigateTo("news")
        await("overview shown") { screen(activity) is NewsOverviewFragment }
        val view = screen(activity)!!.requireView()
        val chips = view.findViewById<android.view.ViewGroup>(R.id.newsCategoryChipList)
        val list = view.findViewById<RecyclerView>(R.id.newsRecyclerView)
        fun titles() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.newsItemTitle).text.toString() }

        // Waits for three rows to be laid out before comparing their titles.
        await("news feed listed") { titles().size == 3 }
        assertEquals(listOf("Start times for all waves", "Road closures on race day", "Bib pick-up at the expo"), titles())
        assertEquals(listOf("City Marathon 2026 – News", "City Marathon 2026 – Results"),
            (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).text.toString() })

        // Choosing the second chip switches the list to the results feed.
        chips.getChildAt(1).performClick()
        await("results feed listed") { titles() == listOf("Live results in the app", "Course records to beat") }
        // Tapping the second row opens the detail of "Course records to beat".
        list.getChildAt(1).performClick()
        await("details shown") { screen(activity) is NewsDetailsFragment }
        val text = screen(activity)!!.requireView().findViewById<TextView>(R.id.newsDetailTextView)
        await("item shown") { text.text.startsWith("Course records to beat") }
    }

    @Test
    fun pushOptInYesSubscribesTheModuleAndNoStoresTheRefusal() {
        // The token's prefix is unique to this test, so filtering ENDPOINTS by it finds only this
        // device's endpoint.
        val token = "fcm-token-news-opt-in:" + "x".repeat(140)
        InjectorUtils.getNotificationsRepository(app).registerDevice(token)

        val city = openMeeting("city26")
        city.get().navigateTo("news")
        pushDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // singleOrNull gives null until the token is registered, so the subscription check keeps
        // waiting instead of failing.
        val endpointArn = { AmazonSNSClient.ENDPOINTS.filterValues { it == token }.keys.singleOrNull() }
        await("news topic subscribed") {
            // News topics end in "-news-<module>-<meeting>", here the "news" module of city26.
            AmazonSNSClient.SUBSCRIPTIONS.values.any { it.endpoint == endpointArn() && it.topicArn.endsWith("-news-news-city26") }
        }
        assertEquals(true, app.meetingPrefsRepository.getPrefs("city26").newsPushes?.get("news"))
        // Tears down the city26 activity before opening the second meeting.
        city.pause().stop().destroy()

        val trail = openMeeting("trail26").get()
        trail.navigateTo("news")
        pushDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        await("refusal stored") { app.meetingPrefsRepository.getPrefs("trail26").newsPushes?.get("news") == false }
        // The refusal is stored, and no subscription to a trail26 news topic exists.
        assertTrue(AmazonSNSClient.SUBSCRIPTIONS.values.none { it.topicArn.endsWith("-news-news-trail26") })
    }
}
