/*
 * Hosts the screens of one meeting: a navigation host with a bottom bar whose tabs, titles, icons
 * and colors come from the meeting config, plus an offline banner driven by the application's
 * online status. Navigation is string based: tab clicks, launch intents and other callers pass a
 * destination name to navigateTo, which turns underscore names and module names into a fragment,
 * another activity or a browser link. navController is set up inside updateBotNavMenu, which
 * onCreate reaches through initTheme, so every navigation method relies on onCreate having run.
 * The class also adds and removes favorites and handles the push-consent dialog, keyboard helpers
 * and inset padding.
 */
package de.cyverix.app.common

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.camera.callbacks.MultiCallbackHandler

import coil.imageLoader
import coil.request.ImageRequest

import de.cyverix.app.R
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.modules.LeaderboardModule
import de.cyverix.app.common.dom.modules.NewsModule
import de.cyverix.app.common.dom.modules.SelfieModule
import de.cyverix.app.common.dom.modules.SocialModule
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.databinding.ActivityMeetingBinding
import de.cyverix.app.selfie.SelfieActivity
import de.cyverix.app.settings.DebugActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MeetingActivity : MeetingBaseActivity() {

    /**
     * Set in onCreate and cleared in onDestroy; binding throws if it is read outside that span,
     * for example from a callback that fires after destroy.
     */
    private var _binding: ActivityMeetingBinding? = null
    val binding get() = _binding!!

    /**
     * Takes the last fragment of the nav host's child manager as the one on screen; it is null
     * when there is none, and the cast throws if that fragment is not a MeetingBaseFragment.
     */
    private val currentFragment: MeetingBaseFragment?
        get() = binding.navHostFragment.getFragment<NavHostFragment>()
            .childFragmentManager
            .fragments
            .lastOrNull() as MeetingBaseFragment?

    private val currentScreenName: String?
        get() = currentFragment?.moduleName

    /**
     * Assigned only by updateBotNavMenu; every navigate call before that fails because the
     * property is still uninitialized.
     */
    lateinit var navController: NavController

    /**
     * Sets up edge-to-edge drawing, the offline banner and the bottom bar; it must run after the
     * binding is inflated.
     */
    private fun initTheme(savedInstanceState: Bundle?) {
        // From API 30 the window is told not to fit system windows; older versions use the
        // no-limits flag and an insets listener instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView, MultiCallbackHandler(12, this))
        }

        val connectivityIndicator = binding.connectivityIndicator
        connectivityIndicator.text = viewModel.getI18nString(I18N.Key.CONNECTIVITY_WARNING)
        // repeatOnLifecycle stops collecting while the activity is below STARTED and restarts when
        // it returns, so the banner shows the current status after each resume.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mikaApplication.onlineStatus.collect { isOnline ->
                    connectivityIndicator.visibility = if (isOnline) View.GONE else View.VISIBLE
                }
            }
        }


        // colors of the bottom navigation from the meeting config
        val colors = meetingConfig?.global?.colors
        // Bar colors are applied only when the config lists any; otherwise the layout's own colors
        // stay.
        if (!colors.isNullOrEmpty()) {
            // Color slots by index: 0 is the bar background, 1 and 2 the selected and enabled icon
            // tints, 3 and 4 the selected and enabled text colors, each with a fixed fallback.
            binding.botNav.setBackgroundColor(meetingConfig!!.global!!.getColor(0, android.graphics.Color.WHITE))

            // A ColorStateList uses the first state set that matches, so a selected item takes the
            // first color even though it is also enabled.
            binding.botNav.itemIconTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_enabled)
                ), intArrayOf(
                    meetingConfig!!.global!!.getColor(1, Color.parseColor("#0071F8")),
                    meetingConfig!!.global!!.getColor(2, Color.parseColor("#989898"))
                )
            )

            binding.botNav.itemTextColor = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_enabled)
                ), intArrayOf(
                    meetingConfig!!.global!!.getColor(3, Color.parseColor("#0071F8")),
                    meetingConfig!!.global!!.getColor(4, Color.parseColor("#989898"))
                )
            )
        }

        // Must come before the layout listener below, because routing the launch intent calls
        // navigateTo, which needs navController.
        updateBotNavMenu()
        //find correct target after layout has been rendered
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Runs once, after the first full layout, so the launch intent is routed only when
                // the nav host and bottom bar exist; the listener removes itself first so later
                // layout passes never re-route the same intent, and a recreated activity, whose
                // back stack is restored, does not route it again.
                if (savedInstanceState == null) onNewIntent(intent)
            }
        })

    }

    /**
     * The order matters: the binding has to exist before initTheme reads views from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMeetingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTheme(savedInstanceState)
    }

    // override to disable the default menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean = false

    /**
     * Drops the binding after super so that nothing reads views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Routes an intent by its module type extra; it is also called once from initTheme with the
     * launch intent. An unknown or missing type does nothing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d(
            tag, "new intent:" +
                    "\nEXTRAS: ${intent?.extras}" +
                    "\nACTION: ${intent?.action}" +
                    "\ndata: ${intent?.data}"
        )

        val moduleType = intent?.extras?.getString(INTENT_KEY_MODULE_TYPE)


        when (moduleType) {
            "map" -> {
                val participantId = intent?.extras?.getString(INTENT_KEY_PARTICIPANT_ID)
                if (participantId != null) {
                    navigateToMap(participantId)
                } else {
                    navigateTo("_map")
                }
            }
            "news" -> {
                // A news intent without a module name is ignored.
                val moduleName = intent?.extras?.getString(INTENT_KEY_MODULE_NAME)
                if (moduleName != null) {
                    navigateToNews(moduleName)
                }
            }
            "tracking" -> {
                // Both extras may be null; they are only passed on to prefill the login screen.
                val login1 = intent?.extras?.getString("login_id")
                val login2 = intent?.extras?.getString("lastname")
                navigateToMyRace(login1, login2)
            }
            "photosharing" -> {
                // "selfie" goes through navigateTo's module lookup by name, so it only opens
                // something if the meeting config has a module named that way.
                navigateTo("selfie")
            }
            else -> {
            }
        }
    }


    /**
     * Without a config nothing is started, so neither purchases are queried nor split polling
     * begins.
     */
    override fun onResume() {
        super.onResume()

        if (missingConfig) return

        mikaApplication.billingClient?.queryPurchases()

        // Split-result polling runs only while resumed; onPause stops it again.
        mikaApplication.requestSplitCalls()
    }

    override fun onPause() {
        super.onPause()
        mikaApplication.stopSplitCalls()
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * Resolves a destination name and navigates. Underscore names are fixed screens; any other
     * name is looked up as a module. Some branches start an activity or open a link instead of
     * navigating.
     */
    fun navigateTo(destination: String, popBackStack: Boolean = false, forceReload: Boolean = false) {
        var destinationId: Int


        // Any spinner left by a pending map wait is hidden, because this navigation replaces it.
        binding.progressCircular.visibility = View.GONE

        // Choosing the screen already shown only resets that screen, for example when its tab is
        // tapped again, unless forceReload asks for a fresh navigation.
        if (destination == currentScreenName && !forceReload) {
            currentFragment?.resetScreenView()
            return
        }
        Log.v(
            tag,
            "navigateTo(destination=$destination" +
                    (if (popBackStack) ", popBackStack=true" else "") +
                    (if (forceReload) ", forceReload=true" else "") + ")"
        )

        // Popping happens before the destination is resolved, so it also applies to the branches
        // that start an activity or open a link.
        if (popBackStack) {
            navController.popBackStack()
        }

        when (destination) {
            "_about" -> {
                navigateToNews(destination)
                return
            }
            "_settings" -> {
                destinationId = R.id.settingsFragment
            }
            "_debug" -> {
                startActivity(Intent(this, DebugActivity::class.java))
                return
            }
            "_home" -> {
                destinationId = R.id.homeFragment
            }
            "_map" -> {
                // Favorite ids are read off the main thread; navigation is then posted back to
                // lifecycleScope, which runs on the main dispatcher.
                lifecycleScope.launch(Dispatchers.Default) {
                    val favoriteIds = viewModel.favoriteIds
                    lifecycleScope.launch {

                        // With favorites ["a","b"] and some split results loaded, the map opens
                        // for "a"; if either list is empty the detail screen opens without a
                        // participant.
                        if (favoriteIds.isEmpty() || viewModel.latestSplitResults.isEmpty()) {
                            navController.navigate(
                                R.id.athleteDetailFragment,
                                null,
                                null
                            )
                        } else {
                            navigateToMap(favoriteIds[0])
                        }
                    }
                }
                return
            }
            "_more" -> {
                destinationId = R.id.moreFragment
            }
            "favorites" -> {
                destinationId = R.id.favoritesFragment
            }
            else -> {
                val module = meetingConfig?.getModuleByName(destination)

                when (module) {
                    is NewsModule -> {
                        navigateToNews(destination)
                        return
                    }
                    is LeaderboardModule -> {
                        navController.navigate(R.id.leaderboardFragment, bundleOf(INTENT_KEY_MODULE_NAME to destination), null)
                        return
                    }
                    is SocialModule -> {
                        // A URL pulled from linkStr comes first and module.link is the fallback; a
                        // blank result opens nothing.
                        val link = viewModel.extractUrlOrNull(module.linkStr) ?: module.link
                        if (!link.isNullOrBlank()) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                        }
                        return
                    }
                    is TrackingModule -> {
                        if (viewModel.isLoggedIn) {
                            // The tutorial shows only when the module defines tutorial screens and
                            // the preference is explicitly true; a null preference goes straight
                            // to tracking.
                            if (module.content?.tutorialScreens == null || viewModel.meetingPrefs?.showTutorial != true) {
                                destinationId = R.id.trackingFragment
                            } else {
                                destinationId = R.id.tutorialFragment
                            }
                        } else {
                            // Users who are not logged in are sent to login first, whatever the
                            // tutorial settings.
                            destinationId = R.id.loginFragment
                        }
                    }
                    is SelfieModule -> {
                        val intent = Intent(this, SelfieActivity::class.java)
                        intent.putExtra(INTENT_KEY_MODULE_NAME, destination)
                        startActivity(intent)
                        return
                    }
                    else -> {
                        // A name that matches no module, or a module type not handled here, leaves
                        // the screen unchanged.
                        return
                    }
                }
            }
        }

        navController.navigate(destinationId, null, null)
    }

    /**
     * Opens the athlete detail for one participant once that participant's split result exists,
     * showing a spinner while it waits.
     */
    fun navigateToMap(participantId: String, previousDestination: String? = null) {

        Log.v(tag, "navigateToMap(participantId=$participantId, previousDestination=$previousDestination)")
        binding.progressCircular.visibility = View.GONE


        // If the result is already cached, navigation happens at once with no spinner.
        if (viewModel.isLatestSplitResultAvailable(participantId)) {
            navController.navigate(
                R.id.athleteDetailFragment,
                bundleOf(
                    "participantId" to participantId,
                    "from" to previousDestination
                ),
                null
            )
        } else {
            binding.progressCircular.visibility = View.VISIBLE
            Log.v(tag, "navigateToMap(..) -- Waiting for SplitResult...")
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    Log.v(tag, "navigateToMap(..) -- ... waiting...")
                    // Collects the participant's split result flow until a non-null value arrives;
                    // null emissions only log.
                    viewModel.getSplitResultStateFlow(participantId).collect { data ->
                        if (data != null) {
                            Log.v(tag, "navigateToMap(..) -- ... SplitResult loaded")
                            navController.navigate(
                                R.id.athleteDetailFragment,
                                bundleOf(
                                    "participantId" to participantId,
                                    "from" to previousDestination
                                ),
                                null
                            )
                            binding.progressCircular.visibility = View.GONE
                            // Cancels the launched coroutine, repeatOnLifecycle with it, once navigation
                            // has happened, so neither later emissions for this participant nor a
                            // return to STARTED navigate a second time.
                            this@launch.cancel()
                        } else {
                            Log.v(tag, "navigateToMap(..) -- .. still waiting .. (${mikaApplication.splitResultsMap.value})")
                        }
                    }
                }
            }
        }

        // Runs on both paths, so split calls for this participant are requested whether or not a
        // result was cached.
        mikaApplication.requestSplitCalls(participantId)

    }


    /**
     * Opens one news item, identified by its hash within a category instead of by its position.
     */
    fun navigateToNewsItemByHash(moduleName: String, categoryIndex: Int, hashCode: Int) {
        navController.navigate(
            R.id.newsDetailsFragment,
            bundleOf(
                INTENT_KEY_MODULE_NAME to moduleName,
                "categoryIndex" to categoryIndex,
                "itemHash" to hashCode
            ),
            null
        )
    }
    /**
     * Same as the hash variant, but the item is chosen by its position in the category.
     */
    fun navigateToNewsItemByIndex(moduleName: String, categoryIndex: Int, itemIndex: Int) {
        navController.navigate(
            R.id.newsDetailsFragment,
            bundleOf(
                INTENT_KEY_MODULE_NAME to moduleName,
                "categoryIndex" to categoryIndex,
                "itemIndex" to itemIndex
            ),
            null
        )
    }

    /**
     * Only the presence of the first login value decides whether both values are logged.
     */
    private fun navigateToMyRace(loginInput1: String?, loginInput2: String?) {
        Log.v(tag, "navigateToMyRace(" + (if (loginInput1.isNullOrBlank()) "" else "login1=$loginInput1, login2=$loginInput2") + ")")
        binding.progressCircular.visibility = View.GONE
        if (viewModel.isLoggedIn) {
            // "tracking" is passed as a module name, so navigateTo finds a module only if one
            // carries that exact name.
            navigateTo("tracking")
        } else {
            navController.navigate(
                R.id.loginFragment,
                bundleOf("login_id" to loginInput1, "lastname" to loginInput2),
                null
            )
        }
    }

    /**
     * Skips the overview when a module has exactly one feed holding exactly one item, and opens
     * that item directly.
     */
    private fun navigateToNews(moduleName: String) {
        val rssFeedsByModule = viewModel.getRssFeedsByModule(moduleName)
        if (rssFeedsByModule.size == 1) {
            // The single feed is looked up under key "<meetingId>.<moduleName>.0"; for meeting m1
            // and module news that is "m1.news.0". A different key means the overview opens.
            val feedId = "$meetingId.${moduleName}.0"
            val feed = rssFeedsByModule[feedId]
            if (feed?.value?.size == 1) {
                navigateToNewsItemByIndex(moduleName, 0, 0)
                return
            }
        }
        navController.navigate(
            R.id.newsOverviewFragment,
            bundleOf(INTENT_KEY_MODULE_NAME to moduleName),
            null
        )
    }

    /**
     * A blank URL sets the bundled drawable synchronously; otherwise the icon loads asynchronously
     * and the item keeps its current icon until then.
     */
    private fun setBotNavIcon(item: MenuItem, imgUrl: String, @DrawableRes defaultResId: Int) {
        if (imgUrl.isBlank()) {
            item.icon = ResourcesCompat.getDrawable(resources, defaultResId, null)
        } else {
            val imageLoader = this.imageLoader
            val request = ImageRequest.Builder(this)
                .data(imgUrl)
                .target { drawable -> item.icon = drawable }
                .build()
            imageLoader.enqueue(request)
        }
    }

    /**
     * Sets navController and fills the bottom bar from modulesTabBar; it can run again to refresh
     * titles and icons after the config changes.
     */
    fun updateBotNavMenu() {
        navController = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

        val modulesTabBar = modulesTabBar
        binding.botNav.menu.let { menu ->
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)

                // Menu items are paired with tab-bar names by index; with five items and three
                // names, items 3 and 4 are hidden.
                if (i >= modulesTabBar.size) {
                    item.isVisible = false
                    continue
                }

                item.isVisible = true

                var icon = ""
                val moduleName = modulesTabBar[i]

                when (moduleName) {
                    "_home" -> {
                        val screenHome = meetingConfig?.global?.screenHome
                        item.title = viewModel.getI18nString(screenHome?.captionTile)
                        icon = meetingConfig?.global?.screenHome?.getFinalImageUrl("imgIconNavTab_android") ?: ""
                        setBotNavIcon(item, icon, R.drawable.ic_baseline_home_24)
                    }

                    "_about" -> {
                        // "_about" and "_settings" are read from globalConfig, while the other
                        // fixed screens are read from the meeting config.
                        val screenAbout = globalConfig?.screenAbout
                        item.title = viewModel.getI18nString(screenAbout?.captionTile)
                        icon = globalConfig?.screenAbout?.getFinalImageUrl("imgIconNavTab_android") ?: ""
                        setBotNavIcon(item, icon, R.drawable.ic_baseline_home_24)
                    }

                    "_map" -> {
                        val screenMap = meetingConfig?.global?.screenAthleteDetail
                        item.title = viewModel.getI18nString(screenMap?.captionTile)
                        icon = meetingConfig?.global?.screenAthleteDetail?.getFinalImageUrl(
                            "imgIconNavTab_android"
                        ) ?: ""
                        setBotNavIcon(item, icon, R.drawable.ic_baseline_map_24)
                    }

                    "_more" -> {
                        val screenMore = meetingConfig?.global?.screenMore
                        item.title = viewModel.getI18nString(screenMore?.captionTile)
                        icon = meetingConfig?.global?.screenMore?.getFinalImageUrl(
                            "imgIconNavTab_android"
                        ) ?: ""
                        setBotNavIcon(item, icon, R.drawable.baseline_more_horiz_24)
                    }

                    "_settings" -> {
                        val screenSettings = globalConfig?.screenSettings
                        item.title = viewModel.getI18nString(screenSettings?.captionTile)
                        icon = globalConfig?.screenSettings?.getFinalImageUrl("imgIconNavTab_android") ?: ""
                        setBotNavIcon(item, icon, R.drawable.ic_baseline_settings_24)
                    }

                    //module names refer only to modules in between screens
                    else -> {
                        // A name with no matching module still gets a title lookup with a null
                        // key, and its icon is left as it is.
                        val module = meetingConfig?.getModuleByName(moduleName)
                        item.title = viewModel.getI18nString(module?.captionTile)

                        meetingConfig?.getModuleByName(moduleName)?.let { m ->
                            icon = m.getFinalImageUrl("imgIconNavTab_android") ?: ""

                            // The fallback icon depends on the module type, not on its name.
                            val defaultIcon = when (m.type) {
                                "leaderboard" -> R.drawable.baseline_leaderboard_24
                                "favorites" -> R.drawable.ic_baseline_person_search_24
                                "tracking" -> R.drawable.ic_baseline_emoji_events_24
                                else -> R.drawable.tab_selector
                            }
                            setBotNavIcon(item, icon, defaultIcon)
                        }

                    }
                }

                // Returning true marks the click as handled here, so every tab tap is routed
                // through navigateTo and its name rules.
                item.setOnMenuItemClickListener {
                    navigateTo(moduleName)
                    true
                }


            }
        }

        // this is needed to update the selected menu item on screen change
        binding.botNav.setupWithNavController(navController)

    }

    /** Sets the navigation menu to the correct tab. */
    fun checkMenu(moduleName: String) {
        // A module that is not itself a tab is mapped to the tab that holds it: "_home" if it is
        // listed among the home modules, otherwise "_more" if listed there; home is checked first.
        var name = moduleName
        val modulesTabBar = modulesTabBar
        if (!(name in modulesTabBar)) {
            if (modulesHome?.contains(name) == true) {
                name = "_home"
            } else if (modulesMore?.contains(name) == true) {
                name = "_more"
            }
        }

        // With tab bar ["_home","news","_more"], a module listed under more becomes "_more", index
        // 2, and checks pos2. A missing name (index -1) or an index above 4 checks nothing.
        val id = when (modulesTabBar.indexOf(name)) {
            0 -> R.id.homeFragment
            1 -> R.id.pos1
            2 -> R.id.pos2
            3 -> R.id.pos3
            4 -> R.id.pos4
            else -> null
        }

        id?.let {
            binding.botNav.menu.findItem(it).isChecked = true
        }

    }


    /**
     * Rejects favorites when the activity is finishing or the favorite belongs to another meeting,
     * and only logs in those cases.
     */
    fun addFavorite(favorite: FavoriteData) {

        if (isFinishing) {
            Log.w(tag, "favorite not added because current activity is in finishing process")
            return
        }

        if (favorite.meetingId != this.meetingId) {
            Log.w(
                tag, "favorite not added (favorite meetingId = ${favorite.meetingId} / " +
                        "active meetingId = $meetingId)"
            )
            return
        }
        Log.i(tag, "adding favorite ${favorite.displayNameShort} (${favorite.participantId})")

        mikaApplication.sendFirebaseEvent("favorite_add", "participant_id" to favorite.participantId)

        // The favorite is stored before split calls are requested for it, so polling covers the
        // new participant.
        favoritesRepository.storeFavorite(favorite)

        mikaApplication.requestSplitCalls(favorite.participantId)

        if (meetingConfig?.global?.favoritePushEnabled == true) {
            // A null preference means the user has not yet chosen, so the dialog asks; false means
            // they declined, and nothing is subscribed.
            when (viewModel.meetingPrefs?.favoritesPush) {
                true -> notificationsRepository?.subscribeFavorite(
                    meetingId!!, favorite.participantId
                )
                false -> {}
                null -> showParticipantPushDialog()
            }
        }

    }

    /**
     * Reverses addFavorite: storage, split polling, and the push subscription only if favorite
     * push is switched on. It throws if meetingId is null.
     */
    fun removeFavorite(participantId: String) {

        mikaApplication.sendFirebaseEvent("favorite_remove", "participant_id" to participantId)

        favoritesRepository.removeFavorite(meetingId!!, participantId)

        mikaApplication.stopSplitCalls(participantId)

        if (viewModel.meetingPrefs?.favoritesPush == true) {
            notificationsRepository?.unsubscribeFavorite(meetingId!!, participantId)
        }
    }

    /**
     * Gives a click listener that opens a URL in a viewer, or null when there is nothing to open,
     * so callers can pass the result straight to setOnClickListener.
     */
    fun getStaticUrlOnClickListener(action: String?): View.OnClickListener? {
        var url = action?.let {
            when {
                // Values starting with "http", which includes https, are used as they are; values
                // starting with "mtapp" are treated as text keys whose translated value is the
                // URL; anything else gives no listener.
                it.startsWith("http") -> {
                    it
                }
                it.startsWith("mtapp") -> {
                    viewModel.getI18nString(it)
                }
                else -> {
                    null
                }
            }
        }
        return if (url.isNullOrBlank()) {
            null
        } else {
            View.OnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
    }

    /** Sends the user to the login of the tracking module, e.g. before buying. */
    fun startLoginIntent() {
        // If the meeting has no tracking module, the elvis return makes this do nothing.
        navigateTo(meetingConfig?.getFirstModuleNameByType("tracking") ?: return)
    }

    /**
     * Returns null for a null view; otherwise it returns what the input method manager reports for
     * the hide request.
     */
    fun hideKeyboard(view: View?): Boolean? {
        return if (view == null) null else {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Treats the keyboard as open when the visible frame ends more than 10% of the screen height
     * above the bottom. With a height of 2000 and a frame bottom of 1200, the gap of 800 exceeds
     * 200 and counts as open; a gap of 100 does not.
     */
    fun isKeyboardVisible(): Boolean {
        val r = Rect()
        val activityRoot: View = window.decorView
        activityRoot.getWindowVisibleDisplayFrame(r)
        val screenHeight = resources.displayMetrics.heightPixels
        val diffPixels = screenHeight - r.bottom
        return diffPixels > 0.1 * screenHeight
    }

    /**
     * Asks once for favorite push consent; the dialog cannot be cancelled, so one of the two
     * buttons sets the outcome.
     */
    fun showParticipantPushDialog(initLogin: Boolean = false) {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        builder.setTitle(viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_HEADLINE_USE_PUSH_FAVORITES))
        builder.setMessage(viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_CONTENT_USE_PUSH_FAVORITES))
        builder.setPositiveButton(viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_CONFIRM_USE_PUSH_FAVORITES)
        ) { _, _ ->
            initTimingPush()
            // initLogin additionally subscribes the meeting login topic after consent.
            if (initLogin) {
                notificationsRepository?.subscribeLogin(meetingId!!)
            }
        }
        builder.setNegativeButton(viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_ABORT_USE_PUSH_FAVORITES)
        ) { _, _ ->
            meetingPrefsRepository.setTimingPush(meetingId!!, false)
        }
        builder.setCancelable(false)
        val dialog = builder.show()

        val defaultColor = 0xFF000000.toInt()
        // Buttons exist only after show(), so their text color is set here and not on the builder.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(defaultColor)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(defaultColor)
    }

    /**
     * Extra keys shared by the intents and argument bundles this activity reads and builds.
     */
    companion object {
        const val INTENT_KEY_MEETING_ID = "intent_key_meeting_id"
        const val INTENT_KEY_MODULE_TYPE = "intent_key_module_type"
        const val INTENT_KEY_MODULE_NAME = "intent_key_module_name"
        const val INTENT_KEY_PARTICIPANT_ID = "intent_key_participant_id"

        /** Pads the status and navigation bar spacers by the window insets (before API 30). */
        @JvmStatic
        fun onApplyInsets(activity: MeetingActivity, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val binding = activity.binding
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Only positive insets change a spacer; a zero inset keeps its previous height.
            if (statusBar.top > 0) {
                val layoutParams = binding.statusBarSpace.layoutParams
                layoutParams.height = statusBar.top
                binding.statusBarSpace.layoutParams = layoutParams
            }
            val navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (navBar.bottom > 0) {
                val layoutParams = binding.navBarSpace.layoutParams
                layoutParams.height = navBar.bottom
                binding.navBarSpace.layoutParams = layoutParams
            }

            // The navigation-bar spacer is always painted black, whatever the bar colors are.
            binding.navBarSpace.setBackgroundColor(0xff000000.toInt())
            // The insets are returned unchanged, so child views can still apply them.
            return insets
        }
    }
}
