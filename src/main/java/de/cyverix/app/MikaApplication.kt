/*
 * Holds the state that the app's screens share and loads it from the results server through one
 * Retrofit client, which is rebuilt whenever the configured address changes. loadMeetings fills
 * the meeting list and the global config. loadMeeting adds one meeting's config and texts under
 * its id. Getters such as meetingConfig, overlays and meetingPrefs read through the current
 * meetingId, so that id must be set and its meeting loaded before they return anything. Split
 * results are polled on an IO coroutine scope and merged into one state flow keyed by participant,
 * while news feeds are downloaded into flows keyed by meeting, module and feed index. Every server
 * call goes through fetch, which also updates the online-status flow.
 */
package de.cyverix.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import android.util.Xml
import androidx.core.os.bundleOf
import androidx.work.Configuration
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import de.cyverix.app.billing.MikaBillingClient
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.data.FavoritesRepository
import de.cyverix.app.common.data.MeetingPrefData
import de.cyverix.app.common.data.MeetingPrefsRepository
import de.cyverix.app.common.data.OverlayCategoryData
import de.cyverix.app.common.data.OverlayData
import de.cyverix.app.common.data.PolylineRepository
import de.cyverix.app.common.data.TutorialsRepository
import de.cyverix.app.common.dom.GlobalConfig
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.Meeting
import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.SplitResultList
import de.cyverix.app.common.dom.SplitsRequestBody
import de.cyverix.app.common.dom.modules.FavoritesModule
import de.cyverix.app.common.dom.modules.LeaderboardModule
import de.cyverix.app.common.dom.modules.MeetingModule
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.dom.modules.SelfieModule
import de.cyverix.app.common.dom.modules.SocialModule
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.common.network.ResultsApi
import de.cyverix.app.common.util.DateTimeTypeConverter
import de.cyverix.app.news.dom.NewsItem
import de.cyverix.app.selfie.SelfieBaseActivity
import de.cyverix.app.push.NotificationsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import org.xmlpull.v1.XmlPullParser
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

/**
 * The app's state across screens: the meetings and their configs and texts from the results
 * server, the current meeting, its preferences and favorites, and the split results polled for
 * them.
 */
class MikaApplication : Application(), Configuration.Provider {

    /** WorkManager (the selfie upload) starts on demand with its defaults. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    private val tag = "MikaApplication"
    /**
     * SupervisorJob keeps one failed coroutine, such as a poll round or a feed download, from
     * cancelling the others in the scope. Dispatchers.IO is used because fetch blocks the thread
     * it runs on.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Each repository is built on first access and then kept for the application's lifetime.
     */
    val meetingPrefsRepository by lazy { MeetingPrefsRepository(this) }
    val favoritesRepository by lazy { FavoritesRepository(this) }
    val tutorialsRepository by lazy { TutorialsRepository(this) }
    val polylineRepository by lazy { PolylineRepository(this) }
    val notificationsRepository by lazy { NotificationsRepository(this) }

    /**
     * The open meeting. Every meeting-scoped getter below reads through it and returns null or
     * empty while it is null.
     */
    var meetingId: String? = null
    var meetings: List<Meeting> = emptyList()
    var globalConfig: GlobalConfig? = null
    /**
     * Filled only by loadMeeting. An id that was never loaded successfully stays absent, so
     * meetingConfig is null for it.
     */
    private val meetingConfigs = mutableMapOf<String, MeetingConfig>()
    val i18nStringsList: MutableMap<String, I18N> = mutableMapOf()

    val meetingConfig: MeetingConfig?
        get() = meetingId?.let { meetingConfigs[it] }

    /** The points of interest of the open meeting. */
    val overlays: List<OverlayData>
        get() = meetingConfig?.overlays.orEmpty()

    val overlayCategories: List<OverlayCategoryData>
        get() = meetingConfig?.overlayCategories.orEmpty()

    /**
     * Falls back from the global config's default to the first listed meeting, and then to an
     * empty string when neither exists.
     */
    val defaultMeetingId: String
        get() = globalConfig?.global?.defaultMeetingId ?: meetings.firstOrNull()?.id ?: ""

    /**
     * Read from the repository on each access; it is not cached here.
     */
    val meetingPrefs: MeetingPrefData?
        get() = meetingId?.let { meetingPrefsRepository.getPrefs(it) }

    /**
     * False also when no meeting is open, because meetingPrefs is then null.
     */
    fun isLoggedIn(): Boolean = meetingPrefs?.loginId != null

    /**
     * A linear search of the loaded list; null when no meeting has that id.
     */
    fun getMeeting(meetingId: String?): Meeting? = meetings.firstOrNull { it.id == meetingId }

    /**
     * Once set, this is returned by billingClient even if the global config changes later.
     */
    private var billing: MikaBillingClient? = null

    /** In-app purchases: made once the global config turns them on, null before and without. */
    val billingClient: MikaBillingClient?
        @Synchronized get() = billing ?: globalConfig?.global?.takeIf { it.iapEnabled == true }
            ?.let { MikaBillingClient(this, it.iapContent.orEmpty()).also { client -> billing = client } }

    /**
     * Live selfie activities. They are added on creation and removed on destruction by the
     * callbacks registered in onCreate.
     */
    private val selfieActivities = mutableSetOf<Activity>()

    override fun onCreate() {
        super.onCreate()
        // Registered in onCreate so that every activity created after the application starts
        // passes through these callbacks.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is SelfieBaseActivity) selfieActivities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                selfieActivities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /** Closes the camera, preview and share screens of the selfie module. */
    fun killSelfieActivities() {
        // Loops over a copy, so removals made by onActivityDestroyed cannot disturb the iteration.
        selfieActivities.toList().forEach { it.finish() }
    }

    // region server
    /** The results server; the BASE_URL setting overrides the environment's address. */
    val baseURL: String
        get() = SharedPrefsManager.get<String?>(this, SharedPrefsManager.Key.BASE_URL, null)
            ?: BASE_URLS[SharedPrefsManager.getAppEnvironment(this)] ?: BASE_URLS.getValue("PROD")

    /**
     * The last client and the address it was built for. apiClient builds a new client when baseURL
     * no longer matches, e.g. after the BASE_URL setting or the environment changes.
     */
    private var api: Pair<String, ResultsApi>? = null

    val apiClient: ResultsApi
        get() {
            val url = baseURL
            api?.takeIf { it.first == url }?.let { return it.second }
            // The companion's gson is used, so module types and joda times parse the same way here
            // as in fetchSplits.
            return Retrofit.Builder().baseUrl(url).client(OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson)).build()
                .create(ResultsApi::class.java).also { api = url to it }
        }

    /**
     * Starts as true, so the app counts as online until a call fails.
     */
    private val _onlineStatus = MutableStateFlow(true)
    val onlineStatus: StateFlow<Boolean> = _onlineStatus

    fun setOnlineStatus(online: Boolean) {
        _onlineStatus.value = online
    }

    /** The body of a successful call; null (and offline) when the server can't be reached. */
    internal fun <T> fetch(call: Call<T>): T? = try {
        // execute runs the call synchronously on the calling thread, so callers must keep off the
        // main thread.
        val response = call.execute()
        // Any answer counts as online, even an HTTP error; only an IOException marks the app
        // offline. A non-2xx answer still yields null.
        setOnlineStatus(true)
        if (response.isSuccessful) response.body() else null
    } catch (e: IOException) {
        Log.w(tag, "server not reachable: $e")
        setOnlineStatus(false)
        null
    }

    /** Blocking: the meeting list and the global config. False when the server gave none. */
    fun loadMeetings(): Boolean {
        // The meeting list is stored before the global config is fetched. If that second call
        // fails, the new list sits beside the old global config and the method returns false.
        val list = fetch(apiClient.getMeetings()) ?: return false
        meetings = list
        globalConfig = fetch(apiClient.getGlobalConfig()) ?: return false
        return true
    }

    /** Blocking: the config and texts of one meeting. False when the server gave none. */
    fun loadMeeting(meetingId: String): Boolean {
        // Both calls finish before anything is stored, so a failure in either leaves the meeting's
        // previous config and texts untouched.
        val config = fetch(apiClient.getMeetingConfig(meetingId)) ?: return false
        val strings = fetch(apiClient.getI18n(meetingId)) ?: return false
        meetingConfigs[meetingId] = config
        i18nStringsList[meetingId] = I18N(strings)
        return true
    }
    // endregion

    // region split results
    private val splitResults = MutableStateFlow<Map<String, SplitResultData>>(emptyMap())
    val splitResultsMap: StateFlow<Map<String, SplitResultData>> = splitResults
    /**
     * Guarded by its own lock, because callers and the polling coroutine use it from different
     * threads.
     */
    private val requestedIds = mutableSetOf<String>()
    /**
     * The running poll loop; null before the first request and after a full stop.
     */
    private var splitJob: Job? = null

    /**
     * Starts polling the results of the favorites, the login and each participant asked for;
     * [idString] adds one participant and fetches it at once.
     */
    fun requestSplitCalls(idString: String? = null) {
        idString?.let { synchronized(requestedIds) { requestedIds.add(it) } }
        // While a loop runs, a new id is fetched once right away instead of waiting up to
        // SPLIT_INTERVAL_MS for the next round. Later rounds include it through splitIds.
        if (splitJob?.isActive == true) {
            idString?.let { appScope.launch { fetchSplits(listOf(it)) } }
            return
        }
        // Each round reads splitIds afresh, so favorites, login and requests changed in between
        // are picked up. The first round runs immediately.
        splitJob = appScope.launch {
            while (isActive) {
                fetchSplits(splitIds())
                // delay is cancellable, so stopSplitCalls also ends the loop during the wait.
                delay(SPLIT_INTERVAL_MS)
            }
        }
    }

    /** Stops polling: for one participant asked for, or without [idString] altogether. */
    fun stopSplitCalls(idString: String? = null) {
        // A full stop leaves requestedIds as they are, so the next requestSplitCalls polls them
        // again. Removing one id only drops it from later rounds; its last result stays in the
        // map.
        if (idString == null) {
            splitJob?.cancel()
            splitJob = null
        } else {
            synchronized(requestedIds) { requestedIds.remove(idString) }
        }
    }

    private fun splitIds(): Set<String> {
        val meetingId = meetingId ?: return emptySet()
        // The union removes duplicates, so a favorite that is also requested is fetched only once
        // per round.
        return favoritesRepository.getAllIdsStatic(meetingId).toSet() +
            listOfNotNull(meetingPrefs?.loginId) + synchronized(requestedIds) { requestedIds.toSet() }
    }

    /** The privacy key stored for a participant of the open meeting, sent along to unlock a shared track. */
    private fun privacyKey(participantId: String): String? =
        meetingPrefs?.privacyData?.firstOrNull { it.participantId == participantId }?.code

    /**
     * Fetches one id after another. A failed call skips only that id, and the map keeps its
     * previous entry for it.
     */
    private fun fetchSplits(ids: Collection<String>) {
        val meetingId = meetingId ?: return
        for (id in ids) {
            val body = fetch(apiClient.getSplits(meetingId, SplitsRequestBody(id, privacyKey(id)))) ?: continue
            // The body is read as text and parsed with the app's gson.
            val results = gson.fromJson(body.string(), SplitResultList::class.java).results
            // The lock makes the read-and-replace of the map atomic against the one-off fetches
            // that requestSplitCalls launches. New results replace the entries of the same
            // participants and keep all other entries.
            synchronized(splitResults) {
                splitResults.value = splitResults.value + results.associateBy { it.idParticipant }
            }
        }
    }
    // endregion

    // region news
    private val rssFeeds = mutableMapOf<String, MutableStateFlow<List<NewsItem>>>()

    /**
     * The reserved name "_about" selects the global about screen. Any other name looks up the open
     * meeting's module, giving null when that module is not a NewsModule.
     */
    private fun newsModule(moduleName: String): NewsModule? =
        if (moduleName == "_about") globalConfig?.global?.screenAbout
        else meetingConfig?.getModuleByName(moduleName) as? NewsModule

    /**
     * Creates the flow on the first request and returns the same one afterwards, so a screen can
     * collect before or after the download. Both callers here pass a feed index as count.
     */
    fun getRssFeedByCategory(meetingId: String, moduleName: String, count: Int): MutableStateFlow<List<NewsItem>> =
        synchronized(rssFeeds) { rssFeeds.getOrPut("$meetingId.$moduleName.$count") { MutableStateFlow(emptyList()) } }

    /** One flow per feed of the module, keyed "<meetingId>.<moduleName>.<index>". */
    fun getRssFeedsByModule(meetingId: String, moduleName: String): Map<String, MutableStateFlow<List<NewsItem>>> =
        newsModule(moduleName)?.feeds?.indices?.associate { index ->
            "$meetingId.$moduleName.$index" to getRssFeedByCategory(meetingId, moduleName, index)
        } ?: emptyMap()

    /** Downloads the feeds of a news module into their flows. */
    fun requestRssFeeds(moduleName: String) {
        // Read before the launch, so results land under the meeting that was open at request time.
        val meetingId = meetingId ?: ""
        val feeds = newsModule(moduleName)?.feeds ?: return
        appScope.launch {
            // Feeds download one after another. A feed whose call fails keeps its previous items.
            feeds.forEachIndexed { index, url ->
                fetch(apiClient.getFeed(url))?.use { body ->
                    getRssFeedByCategory(meetingId, moduleName, index).value = parseRss(body.string())
                }
            }
        }
    }

    /**
     * Pull-parses RSS. Each item's fields collect in a map between its start and end tags and
     * become a NewsItem at the end tag. A title outside any item belongs to the channel; only the
     * first such title is kept, and it is attached to each item that follows. For example, a
     * channel titled A with items titled B and C yields two items, B and C, each with channel
     * title A.
     */
    private fun parseRss(xml: String): List<NewsItem> {
        val parser = Xml.newPullParser()
        parser.setInput(xml.reader())
        val items = mutableListOf<NewsItem>()
        var fields: MutableMap<String, String>? = null
        var channelTitle: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                // Items are emitted only here, so an item left unclosed at the end of the document
                // is dropped.
                if (parser.eventType == XmlPullParser.END_TAG && parser.name == "item") {
                    fields?.let { items.add(NewsItem(it["title"] ?: "", it["link"], it["description"], it["pubDate"], it["enclosure"], channelTitle)) }
                    fields = null
                }
                continue
            }
            when (parser.name) {
                "item" -> fields = mutableMapOf()
                "title" -> parser.nextText().trim().let { if (fields == null) channelTitle = channelTitle ?: it else fields?.put("title", it) }
                "enclosure" -> fields?.put("enclosure", parser.getAttributeValue(null, "url") ?: "")
                "link", "description", "pubDate" -> fields?.put(parser.name, parser.nextText().trim())
            }
        }
        return items
    }
    // endregion

    // region analytics
    fun sendFirebaseEvent(eventId: String, vararg params: Pair<String, String>) {
        // With analytics disabled, nothing is logged.
        if (!SharedPrefsManager.isAnalyticsEnabled(this)) return
        FirebaseAnalytics.getInstance(this).logEvent(eventId, bundleOf(*params))
    }

    /**
     * Unlike the analytics events, crash reports are sent without checking the analytics setting.
     */
    fun sendFirebaseEventForException(functionString: String, e: Exception) {
        FirebaseCrashlytics.getInstance().log(functionString)
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    fun sendFirebaseScreenViewEvent(screenId: String) {
        if (!SharedPrefsManager.isAnalyticsEnabled(this)) return
        FirebaseAnalytics.getInstance(this)
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to screenId))
    }
    // endregion

    companion object {
        /**
         * The pause between two polling rounds of split results.
         */
        private const val SPLIT_INTERVAL_MS = 30_000L

        /** Where each environment's results server is when no BASE_URL setting is made. */
        private val BASE_URLS = mapOf(
            "TEST" to "https://results-test.invalid/",
            "STAGE" to "https://results-stage.invalid/",
            "PROD" to "https://results.invalid/"
        )

        /**
         * An unknown or missing module type stays a plain MeetingModule.
         */
        private val MODULE_TYPES = mapOf(
            "news" to NewsModule::class.java,
            "leaderboard" to LeaderboardModule::class.java,
            "social" to SocialModule::class.java,
            "tracking" to TrackingModule::class.java,
            "selfie" to SelfieModule::class.java,
            "favorites" to FavoritesModule::class.java
        )

        /**
         * Has no module adapter, so the fallback to MeetingModule in the deserializer below does
         * not call itself again.
         */
        private val baseGson: Gson = GsonBuilder().registerTypeAdapter(DateTime::class.java, DateTimeTypeConverter()).create()

        /** Reads the server's JSON: joda times, and each module as the class of its type. */
        val gson: Gson = baseGson.newBuilder()
            .registerTypeAdapter(MeetingModule::class.java, JsonDeserializer { json, _, _ ->
                val type = json.asJsonObject.get("type")?.asString
                // For example, {"type":"news"} becomes a NewsModule, while {"type":"map"} or no
                // type becomes a plain MeetingModule.
                baseGson.fromJson(json, MODULE_TYPES[type] ?: MeetingModule::class.java)
            })
            .create()
    }
}
