package de.cyverix.app.common

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.GlobalSection
import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.push.NotificationsRepository

/** An activity of one meeting: its config, its view model and its repositories. */
abstract class MeetingBaseActivity : BaseActivity() {

    /**
     * Scoped to this activity; its fragments can share it through activityViewModels.
     */
    val viewModel: MeetingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so fragments restored there and the view model see the
        // meeting of this intent. Without the extra, the meeting opened before stays.
        intent?.getStringExtra(MeetingActivity.INTENT_KEY_MEETING_ID)?.let { mikaApplication.meetingId = it }
        super.onCreate(savedInstanceState)
    }

    /**
     * Application-wide, so opening another meeting's activity changes it for this one too.
     */
    val meetingId: String?
        get() = mikaApplication.meetingId

    val meetingConfig: MeetingConfig?
        get() = mikaApplication.meetingConfig

    val globalConfig: GlobalSection?
        get() = mikaApplication.globalConfig?.global

    /** True while the meeting's config is not loaded. */
    val missingConfig: Boolean
        get() = meetingConfig == null

    /** The module this activity shows, as its intent names it. */
    val moduleName: String?
        get() = intent?.getStringExtra(MeetingActivity.INTENT_KEY_MODULE_NAME)

    /**
     * Empty rather than null without a config, unlike modulesHome and modulesMore.
     */
    val modulesTabBar: List<String>
        get() = meetingConfig?.global?.modulesTabBar ?: emptyList()

    val modulesHome: List<String>?
        get() = meetingConfig?.global?.modulesHome

    val modulesMore: List<String>?
        get() = meetingConfig?.global?.modulesMore

    val favoritesRepository
        get() = InjectorUtils.getFavoritesRepository(mikaApplication)

    val meetingPrefsRepository
        get() = InjectorUtils.getMeetingPrefsRepository(mikaApplication)

    /** Null while push is disabled in the global config. */
    val notificationsRepository: NotificationsRepository?
        get() = if (globalConfig?.pushEnabled == true) InjectorUtils.getNotificationsRepository(mikaApplication) else null

    /** Turns the timing push of the favorites on: stored for the meeting, each favorite subscribed. */
    fun initTimingPush() {
        val meetingId = meetingId ?: return
        // Stored even while push is disabled; the favorites are only subscribed when
        // notificationsRepository exists.
        meetingPrefsRepository.setTimingPush(meetingId, true)
        favoritesRepository.getAllIdsStatic(meetingId).forEach { notificationsRepository?.subscribeFavorite(meetingId, it) }
    }

    fun getI18nString(key: I18N.Key): String = viewModel.getI18nString(key)

    /** Opens the system settings of this app, where permissions are granted. */
    fun openAppSettings() {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
    }

    /** Colours the status bar; [lightStatusBar] makes its icons dark. */
    fun setAppBarColors(statusBarColor: Int, lightStatusBar: Boolean?) {
        window.statusBarColor = statusBarColor
        // Null counts as false, which keeps the icons light.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar == true
    }
}
