/*
 * Acts as the screen-facing layer over the app's current meeting. It reads the meeting id, prefs,
 * configs, translated strings and live split results from the application object, and forwards
 * writes to the per-feature repositories obtained through InjectorUtils. Map markers for
 * participants and points of interest share one keyed map, and key prefixes tell the kinds apart.
 * Most meeting values are getters rather than stored fields, so each read reflects whatever
 * meeting the application holds at that moment. Actions that need a meeting id either return null
 * when none is set or throw on a non-null assertion; a Unit result means the action ran.
 */
package de.cyverix.app.common

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import de.cyverix.app.MikaApplication
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.data.MeetingPrefData
import de.cyverix.app.common.data.PrivacyData
import de.cyverix.app.common.dom.Event
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.IAPContent
import de.cyverix.app.common.dom.Meeting
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.modules.MeetingModule
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.leaderboard.dom.EventSplitConfig
import de.cyverix.app.leaderboard.dom.Leader
import de.cyverix.app.news.dom.NewsItem
import de.cyverix.app.tracking.TrackingGpsService
import de.cyverix.app.tracking.dom.MyRaceTutorialScreen

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

import com.google.android.gms.maps.model.Marker as MapMarker

class MeetingViewModel(application: Application) : AndroidViewModel(application) {
  private val mikaApplication by lazy { application as MikaApplication }
  private val tag = MeetingViewModel::class.java.simpleName
  private val meetingPrefsRepository by lazy { InjectorUtils.getMeetingPrefsRepository(mikaApplication) }
  private val favoritesRepository by lazy { InjectorUtils.getFavoritesRepository(mikaApplication) }
  private val tutorialsRepository by lazy { InjectorUtils.getTutorialsRepository(mikaApplication) }
  private val notificationsRepository by lazy {
    // The lazy block runs once, on first use, so the push flag is read only then. When the flag is
    // off, every notification call below becomes a no-op through the safe calls.
    if (mikaApplication.globalConfig?.global?.pushEnabled == true) {
      InjectorUtils.getNotificationsRepository(mikaApplication)
    } else {
      Log.w(tag, "Notification Repository requested, but globalPush is not enabled")
      null
    }
  }

  val billingClient by lazy { mikaApplication.billingClient }

  var currentSearchFilter: String = ""
  var searchModeActive: Boolean = false
  var searchQuery: String = ""
  val searchResult = MutableLiveData<List<FavoriteData>>(emptyList())
  var leaders: List<Leader> = emptyList()
  /**
   * Holds the chosen list position for each filter key; getSelectedItemKey turns that position
   * into an item key.
   */
  var filterSelectionIndex: MutableMap<String, Int> = mutableMapOf()
  val leaderboardFilterItems: MutableMap<String, List<String>> = mutableMapOf()
  var eventSplitList: List<EventSplitConfig> = emptyList()
  var nextResultIndex: Int = 0
  var tutorialScreenList: List<MyRaceTutorialScreen>? = null

  /**
   * Both flows are bound to the meeting id when the view model is constructed and are never
   * rebound afterwards. Construction throws if no meeting id is set yet.
   */
  val favoritesLiveData = favoritesRepository.getAll(meetingId!!).asLiveData()
  val favoriteIdsLiveData = favoritesRepository.getAllIds(meetingId!!).asLiveData()
  /**
   * Only keeps a record so that removeFavoritesObservers can detach the observers later;
   * addFavoritesObserver does not attach anything to favoriteIdsLiveData itself.
   */
  private val favoriteObserverList = mutableListOf<Observer<List<String>>>()

  private val splitResultMap by lazy { mikaApplication.splitResultsMap }
  var countParticipants: Int = 0
  /**
   * Keys take the forms "participant.event.<id>", "participant.user.<id>" and
   * "poi.<category>.<index>". The store methods change the held map in place rather than assigning
   * a new one.
   */
  private val markerMap: MutableStateFlow<MutableMap<String, MapMarker>> = MutableStateFlow(mutableMapOf())

  val meeting: Meeting?
    get() = mikaApplication.getMeeting(mikaApplication.meetingId)

  val meetingId: String?
    get() = mikaApplication.meetingId

  val meetingPrefs: MeetingPrefData?
    get() = mikaApplication.meetingPrefs

  val loginId: String?
    get() = meetingPrefs?.loginId

  val roleProfileKey: String?
    get() = meetingPrefs?.roleProfile

  val isLoggedIn: Boolean
    get() = mikaApplication.isLoggedIn()

  val latestSplitResults: Map<String, SplitResultData>
    get() = splitResultMap.value

  val splitResultsStateFlow: StateFlow<Map<String, SplitResultData>>
    get() = splitResultMap

  val favoriteIds: List<String>
    get() = favoritesRepository.getAllIdsStatic(meetingId!!)

  val allMeetingIds: Set<String>
    get() = notificationsRepository?.allMeetingIds ?: emptySet()

  val allMeetingIdsWithFavoritePush: Set<String>
    get() = meetingPrefsRepository.allMeetingIdsWithFavoritePush

  /**
   * Keeps an entry only when its type is "news" and the cast NewsModule has pushEnabled exactly
   * true, so a null flag counts as off. The result is null when there is no meeting config.
   */
  val allNewsModulesWithPush: Map<String, MeetingModule>?
    get() = mikaApplication.meetingConfig?.moduleMap?.filter { it.value.type == "news" && (it.value as NewsModule).pushEnabled == true }

  // region ViewModel
  fun addFavoritesObserver(observer: Observer<List<String>>) {
    favoriteObserverList.add(observer)
  }

  fun addPrivacyKey(participantId: String, code: String?) {
    val meetingId = meetingId ?: return
    // Nothing is stored without a non-blank meeting id and a non-blank code; participantId is not
    // checked.
    if (meetingId.isBlank() || code.isNullOrBlank()) return
    meetingPrefsRepository.addTrackingPrivacyKey(PrivacyData(meetingId, participantId, code))
  }

  fun clearLogin() {
    // Teardown for a logged-in participant: split polling stops, the participant is removed from
    // favorites, the favorite push is dropped only if favorites push was on, the login push is
    // unsubscribed and stored polylines are cleared.
    meetingPrefs?.loginId?.let { participantId ->
      mikaApplication.stopSplitCalls(participantId)
      favoritesRepository.removeFavorite(meetingId!!, participantId)
      if (meetingPrefs?.favoritesPush == true) {
        notificationsRepository?.unsubscribeFavorite(meetingId!!, participantId)
      }
      notificationsRepository?.unsubscribeLogin(meetingId!!)
      InjectorUtils.getPolylineRepository(mikaApplication).clearData()
    }
    // These two calls run whether or not anyone was logged in, so the login is reset and the
    // tutorial re-enabled for the meeting either way.
    meetingPrefsRepository.setLogin(meetingId!!, null)
    meetingPrefsRepository.enableTutorial(meetingId!!)
  }

  /**
   * Only the local news-push prefs are switched off here; no unsubscribe call reaches
   * notificationsRepository.
   */
  fun disableAllNewsPushes(): Unit? {
    val meetingId: String = meetingId ?: return null
    val moduleMap: Map<String, MeetingModule> = allNewsModulesWithPush ?: return null
    for (entry in moduleMap) {
      val moduleName = entry.key
      meetingPrefsRepository.setNewsPush(meetingId, moduleName, false)
    }
    return Unit
  }

  fun disableFirstLaunchTutorial(): Unit? {
    val meetingId = meetingId ?: return null
    // Marks the "_firstlaunch" tutorial as completed for this meeting instead of setting a
    // separate flag.
    tutorialsRepository.addCompletedTutorial(meetingId, "_firstlaunch")
    return Unit
  }

  fun disableTrackingTutorial(): Unit? {
    val meetingId = meetingId ?: return null
    meetingPrefsRepository.disableTrackingTutorial(meetingId)
    return Unit
  }

  fun extractUrlOrNull(linkStr: String?): String? {
    // A link that already starts with "http" is used as is; anything else goes through the
    // translation lookup. The result is returned only if it starts with "http". For example, null
    // becomes "key_null" and yields null.
    val link = when {
      linkStr?.startsWith("http") == true -> linkStr
      else -> {
        getI18nString(linkStr)
      }
    }
    return if (link.startsWith("http")) link else null
  }

  fun getDefaultI18nString(i18nKey: I18N.Key, defaultStr: String? = null): String {
    return getDefaultI18nString(i18nKey.key, defaultStr)
  }

  fun getDefaultI18nString(key: String?, defaultStr: String? = null): String {
    // Only keys with the "mtapp." prefix are looked up, in the default meeting's strings. The
    // fallback order is defaultStr, then the literal "null". For any other key, the text is
    // defaultStr, then the key itself, then "key_null"; for example, ("Hello", null) returns
    // "Hello".
    val i18nStr = if (key != null && key.startsWith("mtapp.")) {
      val i18n = mikaApplication.i18nStringsList[mikaApplication.defaultMeetingId]
      i18n?.getStringNullableDefault(key, defaultStr) ?: defaultStr ?: "null"
    } else
      defaultStr ?: key ?: "key_null"
    // Turn escaped '\n' sequences into real line breaks
    return i18nStr.replace("\\n", "\n")
  }

  fun getI18nString(i18nKey: I18N.Key, defaultStr: String? = null): String {
    return getI18nString(i18nKey.key, defaultStr)
  }

  fun getI18nString(key: String?, defaultStr: String? = null): String {
    val i18nStr = if (key != null && key.startsWith("mtapp.")) {
      // Same rules as getDefaultI18nString but uses the current meeting's strings. With no meeting
      // id, the lookup table is null and the fallbacks apply.
      val i18n = meetingId?.let { mikaApplication.i18nStringsList[it] }
      i18n?.getStringNullableDefault(key, defaultStr) ?: defaultStr ?: "null"
    } else
      defaultStr ?: key ?: "key_null"
    // Turn escaped '\n' sequences into real line breaks
    return i18nStr.replace("\\n", "\n")
  }

  fun getEventLocationMarker(participantId: String): MapMarker? {
    return markerMap.value["participant.event.$participantId"]
  }

  fun getEventLocationMarkers(): Map<String, MapMarker> {
    return markerMap.value.filterKeys { key ->
      key.startsWith("participant.event.")
    }
  }

  fun getEventOrDefault(participantId: String): Event? {
    // Returns null without a global meeting config. Otherwise the event key of the participant's
    // latest split result, possibly null, picks the event from the global config.
    return mikaApplication.meetingConfig?.global?.let { globalConfig ->
      val splitResult = getLatestSplitResult(participantId)
      globalConfig.getEventOrDefault(splitResult?.eventKey)
    }
  }

  fun getFeaturePurchasedStateFlow(feature: IAPContent.IAPFeatures): StateFlow<Boolean>? {
    val meetingId = meetingId ?: return null
    return billingClient?.getFeaturePurchasedStateFlow(meetingId, feature)
  }

  fun getLatestSplitResult(participantId: String?): SplitResultData? {
    return splitResultMap.value[participantId]
  }

  fun getPoiMarkers(): Set<MapMarker> {
    return markerMap.value.filterKeys { key ->
      key.startsWith("poi.")
    }.values.toSet()
  }

  fun getPoiMarkers(categoryId: String): Set<MapMarker> {
    // The trailing dot keeps categories apart: "poi.food." matches "poi.food.0" but not
    // "poi.foodtruck.0".
    return markerMap.value.filterKeys { key ->
      key.startsWith("poi.$categoryId.")
    }.values.toSet()
  }

  fun getRssFeedByCategory(moduleName: String, count: Int): MutableStateFlow<List<NewsItem>> {
    return mikaApplication.getRssFeedByCategory(meetingId ?: "", moduleName, count)
  }

  fun getRssFeedsByModule(moduleName: String): Map<String, MutableStateFlow<List<NewsItem>>> {
    return mikaApplication.getRssFeedsByModule(meetingId ?: "", moduleName)
  }

  fun getSelectedItemKey(filterKey: String): String? {
    // For "ageGroup", stored position 0 means no selection and yields null; any other position is
    // shifted down by one. For example, 3 reads filterList[2]. "split" reads from eventSplitList,
    // and other keys read from leaderboardFilterItems; an out-of-range position yields null.
    var index = filterSelectionIndex[filterKey] ?: return null
    if (filterKey == "ageGroup")
      if (index > 0) index-- else return null
    return when (filterKey) {
      "split" ->
        if (eventSplitList.size > index) eventSplitList[index].key
        else null
      else ->
        leaderboardFilterItems[filterKey]?.let { filterList ->
          if (filterList.size > index)
            filterList[index]
          else null
        }
    }
  }

  fun getSplitResultStateFlow(participantId: String): StateFlow<SplitResultData?> {
    // Each call builds a new flow in viewModelScope. It starts on the first collector and keeps
    // running until the scope ends. distinctUntilChanged stops emissions when only other
    // participants' results change. The initial value is the current entry, so readers see it
    // before collection starts.
    return splitResultMap
      .map { it[participantId] }
      .distinctUntilChanged()
      .stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = splitResultMap.value[participantId]
      )
  }

  fun getUserLocationMarker(participantId: String): MapMarker? {
    return markerMap.value["participant.user.$participantId"]
  }

  fun getUserLocationMarkers(): Map<String, MapMarker> {
    return markerMap.value.filterKeys { key ->
      key.startsWith("participant.user.")
    }
  }

  fun isLatestSplitResultAvailable(participantId: String): Boolean {
    return splitResultMap.value.containsKey(participantId)
  }

  fun refreshMarkerMap() {
    markerMap.value = markerMap.value
  }

  /**
   * Observers are detached from favoriteIdsLiveData and dropped from favoriteObserverList.
   */
  fun removeFavoritesObservers() {
    for (observer in favoriteObserverList) {
      favoriteIdsLiveData.removeObserver(observer)
    }
    favoriteObserverList.clear()
  }

  fun requestRssFeeds(moduleName: String) {
    mikaApplication.requestRssFeeds(moduleName)
  }

  fun requestSplitCalls(idString: String? = null) {
    mikaApplication.requestSplitCalls(idString)
  }

  /**
   * Stores a changed map preference and saves the
   * current meeting prefs.
   */
  fun savePrefs(key: String, value: Boolean) {
    // The map preference is changed only if both meetingPrefs and mapPreferences exist, but the
    // current prefs are saved in every case.
    meetingPrefs?.mapPreferences?.let {
      it[key] = value
    }
    meetingPrefsRepository.saveCurrentPrefs()
  }

  fun sendFirebaseEvent(eventId: String, vararg params: Pair<String, String>) {
    mikaApplication.sendFirebaseEvent(eventId, *params)
  }

  fun sendFirebaseEventForException(functionString: String, e: Exception) {
    mikaApplication.sendFirebaseEventForException(functionString, e)
  }

  fun sendFirebaseScreenViewEvent(screenId: String) {
    mikaApplication.sendFirebaseScreenViewEvent(screenId)
  }

  fun setAudioExperience(enabled: Boolean) {
    meetingPrefsRepository.setAudioExperience(meetingId!!, enabled)
    // Besides storing the pref, passes the flag to TrackingGpsService so its setting matches the
    // stored pref.
    TrackingGpsService.setAudioExperienceEnabled(enabled)
  }

  fun setOnlineStatus(online: Boolean) {
    mikaApplication.setOnlineStatus(online)
  }

  fun setRoleProfile(key: String): Unit? {
    val meetingId = meetingId ?: return null
    meetingPrefsRepository.setRoleProfile(meetingId, key)
    return Unit
  }

  fun stopSplitCalls(idString: String? = null) {
    mikaApplication.stopSplitCalls(idString)
  }

  fun storeEventLocationMarker(participantId: String, marker: MapMarker) {
    markerMap.value["participant.event.$participantId"] = marker
  }

  fun storePoiMarkers(categoryId: String, markerSet: Set<MapMarker>) {
    // Keys are built from the set's iteration index; the category's earlier entries are removed
    // first, so a smaller set leaves none of them behind.
    markerMap.value.keys.removeAll { it.startsWith("poi.$categoryId.") }
    markerSet.forEachIndexed { index, marker -> markerMap.value["poi.$categoryId.$index"] = marker }
  }

  fun storeUserLocationMarker(participantId: String, marker: MapMarker) {
    markerMap.value["participant.user.$participantId"] = marker
  }

  fun subscribeAllNewsPushes(): Unit? {
    // Unlike disableAllNewsPushes, this subscribes through notificationsRepository and leaves the
    // news-push prefs untouched.
    val meetingId: String = meetingId ?: return null
    val moduleMap: Map<String, MeetingModule> = allNewsModulesWithPush ?: return null
    for (entry in moduleMap) {
      val moduleName = entry.key
      notificationsRepository?.subscribeNewsPush(meetingId, moduleName)
    }
    return Unit
  }

  fun subscribeNewsPush(moduleName: String): Unit? {
    val meetingId = meetingId ?: return null
    // Returns null when there is no meeting id or no notifications repository.
    return notificationsRepository?.subscribeNewsPush(meetingId, moduleName)
  }

  fun unsubscribeNewsPush(moduleName: String): Unit? {
    val meetingId = meetingId ?: return null
    return notificationsRepository?.unsubscribeNewsPush(meetingId, moduleName)
  }
  // endregion
}
