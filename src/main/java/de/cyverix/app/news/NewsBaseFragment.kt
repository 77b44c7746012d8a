/*
 * Provides the shared news-screen behaviour for fragments built on MeetingBaseFragment: periodic
 * RSS polling and the opt-in flow for news push notifications. getModule resolves the current
 * module from moduleName, and both the polling and the push flow start from it. Polling runs in
 * one coroutine held in rssJob, which onPause cancels and onResume restarts, right away when no
 * feed items are loaded yet. askForPushNotificationsIfNeeded shows a subscribe dialog unless a
 * choice is stored, and onSubscribeClicked maps a dialog button to subscribeNews or
 * unsubscribeNews. Subscribing first checks notification permission, which can end in a dialog
 * pointing to the app settings.
 */
package de.cyverix.app.news

import de.cyverix.app.push.PushMessagingService
import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.modules.NewsModule

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class NewsBaseFragment : MeetingBaseFragment() {

    /**
     * The running polling coroutine, or null when none runs; each startRssFeedJob call replaces it
     * and onPause clears it.
     */
    private var rssJob: Job ?= null

    /**
     * Makes sure news pushes can be shown before subscribing. On API 33 and above it asks for
     * POST_NOTIFICATIONS at most twice, counting requests in shared preferences, and after that
     * shows the settings dialog instead; below API 33 it only checks whether notifications for the
     * push channel are enabled.
     */
    private fun checkAndRequestNotificationPermission() {
        // apps targeting Android 13 (api 33) need to request permission and can receive push notifications
        // only when permission got granted
        // for most other apps, app notification are enabled by default, but may be disabled via app settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

                val attempts = SharedPrefsManager.get(
                        requireContext(),
                        SharedPrefsManager.Key.NOTIFICATION_PERMISSION_ATTEMPTS,
                        0
                )
                // Elvis binds tighter than >, so a missing count is read as 0: counts 0 and 1 both
                // lead to a request, and from count 2 onward the dialog appears instead.
                if (attempts ?: 0 > 1) {
                    // don't ask for push notifications permission more than twice
                    showNotificationPermissionMissingDialog()

                } else {
                    // The answer is not handled here; the attempt counter is raised right after
                    // the request, whatever the user chooses.
                    meetingActivity.requestPermissions(
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                            22 // actually could be any number
                    )

                    SharedPrefsManager.addNotificationPermissionAttempt(requireContext())
                }
            }
        } else {
            if (!AppUtils.areAppNotificationsEnabled(requireContext(), PushMessagingService.CHANNEL_ID)) {
                showNotificationPermissionMissingDialog()
            }
        }
    }

    /**
     * Opens the system details page of this app, where notifications can be switched on; the
     * package: URI selects the app.
     */
    private fun openAppSettings() {
        startActivity(Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + meetingActivity.packageName)
        ))
    }

    /**
     * The neutral button opens the app settings, and the positive button has no listener, so it
     * only closes the dialog.
     */
    private fun showNotificationPermissionMissingDialog() {
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setTitle(viewModel.getI18nString(I18N.Key.SCREENSETTINGS_APP_PUSH_NOTIFICATIONS_DISABLED_TITLE))
                .setMessage(viewModel.getI18nString(I18N.Key.SCREENSETTINGS_APP_PUSH_NOTIFICATIONS_DISABLED_CONTENT))
                .setNeutralButton(
                        viewModel.getI18nString(I18N.Key.SCREENSETTINGS_APP_PUSH_NOTIFICATIONS_DISABLED_SETTINGS)
                ) { _, _ -> openAppSettings() }
                .setPositiveButton(
                        viewModel.getI18nString(I18N.Key.SCREENSETTINGS_APP_PUSH_NOTIFICATIONS_DISABLED_CONTINUE),
                        null
                )
                .show()

        // The buttons exist only once the dialog is shown, so the colours are set after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.BLACK)
    }

    /**
     * Starts polling the current module's RSS feeds and replaces any earlier polling job; nothing
     * happens without a meeting config or when getModule returns null. It needs a fragment view,
     * since viewLifecycleOwner throws when there is none.
     */
    fun startRssFeedJob(forceImmediateStart: Boolean = false) {
        meetingActivity.meetingConfig ?. also { meetingConfig ->
            val module = getModule()

            if (module is NewsModule) {
                rssJob?.cancel()
                rssJob = viewLifecycleOwner.lifecycleScope.launch(SupervisorJob() + Dispatchers.IO) {

                    // updateNews is in seconds: 300 gives 300000 ms between fetches.
                    val updateNewsTimeMs = module.intervals.updateNews * 1000L

                    // Without the flag the first fetch waits one full interval, so resuming with
                    // items already loaded does not fetch again at once.
                    if (!forceImmediateStart) {
                        delay(updateNewsTimeMs)
                    }

                    // Fetches again after each interval until the job is cancelled.
                    while (isActive) {
                        viewModel.requestRssFeeds(module.name)
                        delay(updateNewsTimeMs)
                    }
                }
            }
        }
    }

    /**
     * Subscribing needs both a module name and a meeting id. The permission request returns before
     * the user answers, so the subscription is sent whatever the answer is.
     */
    private fun subscribeNews(moduleName: String ?) {
        when {
            moduleName.isNullOrBlank() || viewModel.meetingId.isNullOrBlank() -> {
                // unable to register push
                Log.w(logTag, "Cannot subscribe because of invalid moduleName or meetingId")
            }
            else -> {
                checkAndRequestNotificationPermission()
                viewModel.subscribeNewsPush(moduleName)
            }
        }
    }

    /**
     * Unlike subscribeNews, only the module name is checked here.
     */
    private fun unsubscribeNews(moduleName: String ?) {
        when {
            moduleName.isNullOrBlank() -> {
                // unable to unregister push
                Log.w(logTag, "Cannot unsubscribe because of invalid moduleName or meetingId")
            }
            else -> {
                viewModel.unsubscribeNewsPush(moduleName)
            }
        }
    }

    /**
     * Shows the push opt-in dialog only for push-enabled modules and only while no choice for the
     * module is stored in meetingPrefs.newsPushes.
     */
    fun askForPushNotificationsIfNeeded() {

        if (meetingActivity.isFinishing) {
            Log.w(logTag, "Ignoring askForPushNotificationsIfNeeded() because current activity is in finishing process")
            return
        }

        val module = getModule()
        if (module ?. pushEnabled == true) {
            // check if a push choice for this module is stored already
            val weHaveAnExplicitSubscriptionAlready =
                    viewModel.meetingPrefs ?. newsPushes ?. contains(moduleName) == true
            if (weHaveAnExplicitSubscriptionAlready) {

                // An entry that exists but holds null counts as no choice, so the dialog is still
                // shown.
                if (viewModel.meetingPrefs ?. newsPushes ?. get(moduleName) != null) {
                    // explicit choice already stored => nothing to do
                    return
                }
            }

            // no stored choice => prompt for subscribing
            showSubscribeDialog()
        }
    }

    /**
     * Both buttons get a ConfirmClickListener with the same arguments.
     */
    private fun showSubscribeDialog() {

        val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(meetingActivity, R.style.AlertDialogTheme)

        dialogBuilder.setTitle(viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_HEADLINE_USE_PUSH_NEWS))

        // The module caption goes through getI18nString with the caption wrapped in *** as second
        // argument, and the result fills the first parameter of the message text.
        dialogBuilder.setMessage(
            AppUtils.formatString(
                    viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_CONTENT_USE_PUSH_NEWS),
                    // parameter0 formatted with substitution parameter
                    viewModel.getI18nString(
                            getModule() ?. captionTile,
                            "*** " + getModule()?.captionTile + " ***"
                    )
            )
        )

        dialogBuilder.setPositiveButton(
                viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_CONFIRM_USE_PUSH_NEWS),
                ConfirmClickListener(0, this)
        )

        dialogBuilder.setNegativeButton(
                viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_ABORT_USE_PUSH_NEWS),
                ConfirmClickListener(0, this)
        )

        // Not cancelable, so the dialog closes only through one of its buttons.
        dialogBuilder.setCancelable(false)
        val alert = dialogBuilder.create()
        alert.show()

        // set all button texts to color Black
        alert.getButton(DialogInterface.BUTTON_POSITIVE).run { setTextColor(Color.BLACK) }
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).run { setTextColor(Color.BLACK) }
    }

    /**
     * Resolves moduleName to its module: "_about" maps to the global about screen, and any other
     * name is looked up in the meeting config. Returns null when the config or module is missing;
     * a module of another type makes the cast throw ClassCastException.
     */
    fun getModule(): NewsModule ? {

        return when (moduleName) {
            "_about" -> {
                // about => pseudoModule "_about"
                meetingActivity.globalConfig ?. screenAbout
            }
            else -> {
                meetingActivity.meetingConfig ?. getModuleByName(moduleName) as NewsModule ?
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Polling stops while the fragment is not resumed; onResume starts it again.
        rssJob?.cancel()
        rssJob = null
    }

    override fun onResume() {
        super.onResume()

        // onPause cancelled the job: it starts again, at once while the module has no items yet.
        val feeds = viewModel.getRssFeedsByModule(moduleName ?: return).values
        // all() on an empty collection is true, so a module with no feeds yet, or only empty ones,
        // fetches immediately; one non-empty feed makes the job wait a full interval first.
        startRssFeedJob(forceImmediateStart = feeds.all { it.value.isEmpty() })
    }

    companion object {
        /** The push opt-in dialog's buttons: Yes subscribes the module's news, No stores the refusal. */
        @JvmStatic
        fun onSubscribeClicked(fragment: NewsBaseFragment, dialog: DialogInterface, which: Int) {
            // Any button other than the positive one, the negative button included, takes the
            // unsubscribe path.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                fragment.subscribeNews(fragment.moduleName)
            } else {
                fragment.unsubscribeNews(fragment.moduleName)
            }
        }
    }
}
