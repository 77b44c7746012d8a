/*
 * Shows the tracking module's race-info pages in a pager and lets the logged-in participant start
 * and stop GPS tracking through a bound TrackingGpsService. onCreateView inflates the binding,
 * onViewCreated runs initTheme to store the module, style the screen, build the pager with its tab
 * or dot navigation and collect split results, while onStart binds the service and onStop unbinds
 * it. A tap on the status line goes to onTrackingButtonClick, which either stops tracking or runs
 * activateGpsTracking's checks of time frame, permission, GPS provider and race status before
 * startTrackingService. Dialog answers and the permission result come back through the companion's
 * static callbacks. The static TrackingGpsService.trackingMeetingId decides whether this meeting
 * is the tracked one, and that drives the status line's look.
 */
package de.cyverix.app.tracking

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.viewpager2.widget.ViewPager2
import app.camera.callbacks.MultiCallbackHandler
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import coil.load
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.ToolbarConfig
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.FragmentTrackingBinding
import de.cyverix.app.news.ConfirmClickListener
import de.cyverix.app.tracking.fragment.TrackingBaseFragment
import de.cyverix.app.tracking.widget.CountdownDialogFragment
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

/**
 * Screen that owns the tracking UI for one meeting. Most members read the lateinit module, which
 * is set only inside initTheme, so they must run after onViewCreated; setTrackingMode is the one
 * that checks for this itself.
 */
class TrackingFragment : MeetingBaseFragment() {

    /**
     * Holds the view binding from onCreateView until onDestroyView clears it, so the views are not
     * kept once the fragment's view is gone.
     */
    private var _binding: FragmentTrackingBinding? = null
    private lateinit var module: TrackingModule
    /**
     * Non-null accessor for _binding; it throws if used before onCreateView or after
     * onDestroyView, so coroutines and posted runnables that touch it must be tied to the view
     * lifecycle.
     */
    private val binding get() = _binding!!
    /**
     * True while a bindService call from onStart has succeeded and onStop has not yet unbound; it
     * decides whether onStop calls unbindService.
     */
    private var mBound = false
    /**
     * Service instance handed over by mServiceConnection once the bind completes; until then every
     * call on it goes through a safe call and does nothing.
     */
    var mService: TrackingGpsService? = null

    /**
     * Runs the checks before tracking may start, in order: the tracking time frame, the fine
     * location permission, an enabled GPS provider, then the race status. The first failing check
     * shows its message or dialog and returns, so nothing after it runs. After a permission grant,
     * onGpsPermissionResult calls this method again from the top.
     */
    private fun activateGpsTracking() {

        // check gpsTrackingBegin, gpsTrackingEnd
        val gpsTrackingBegin = getSplitResultData()?.raceScheduledStartDateTime ?: module.startConditions?.trackingBegin
        val gpsTrackingEnd = getSplitResultData()?.raceScheduledEndDateTime ?: module.startConditions?.trackingEnd

        if (!module.isTrackingTimeFrameOpen(gpsTrackingBegin, gpsTrackingEnd)) {
            AppUtils.showSnackBar(
                binding.root,
                viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_NOTACTIVE)
            )

            Log.d(logTag, "Tracking is disallowed")
            return
        }

        // Without the permission the request is launched and this method stops; the answer arrives
        // in onGpsPermissionResult, which starts this whole check again.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            gpsPermissionResultLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            return
        }

        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // getProviders(true) lists only the providers that are enabled, so a device with GPS
        // switched off fails this check even when it has the hardware.
        val enabledLocationProviders = locationManager.getProviders(true)
        if (!enabledLocationProviders.contains(LocationManager.GPS_PROVIDER)) {
            AppUtils.showSnackBar(
                meetingActivity.binding.root,
                viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_CONTENT_GPS_DISABLED_ANDROID)
            )
            return
        }

        val currentRaceStatus = getCurrentRaceStatus()
        // Statuses "F" and "a" allow a new start only when raceSessionsEnabled is set; otherwise
        // the user gets an information dialog that matches the status and this method starts
        // nothing.
        if (currentRaceStatus == "F" || currentRaceStatus == "a") {
            if (module.raceSessionsEnabled) {
                // confirmStart asks the user first; the positive button leads to
                // startTrackingService(false) through the companion's onStartConfirmed, while
                // without confirmStart the service starts at once with the countdown allowed.
                if (module.confirmStart) {
                    val dialogClickListener = TrackingDialogClickListener(this, 0)
                    val builder = AlertDialog.Builder(meetingActivity, R.style.AlertDialogTheme)

                    val dialog = builder.setTitle(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_HEADLINE_START))
                        .setMessage(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_START))
                        .setPositiveButton(
                            viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONFIRM_START),
                            dialogClickListener
                        )
                        .setNegativeButton(
                            viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_ABORT_START),
                            dialogClickListener
                        )
                        .show()
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                } else {
                    startTrackingService(false)
                }
            } else {
                // Both information dialogs share this one listener, and each has a single button
                // that only closes it.
                val onDialogIgnored = TrackingDialogListener(0)

                if (currentRaceStatus == "F") {
                    val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                        .setTitle(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_HEADLINE_STARTFINISHED))
                        .setMessage(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_STARTFINISHED))
                        .setPositiveButton(
                            viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONFIRM_STARTFINISHED),
                            onDialogIgnored
                        )
                        .show()
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                } else if (currentRaceStatus == "a") {
                    val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                        .setTitle(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_HEADLINE_STARTFORCEDNF))
                        .setMessage(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_STARTFORCEDNF))
                        .setPositiveButton(
                            viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONFIRM_STARTFORCEDNF),
                            onDialogIgnored
                        )
                        .show()
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                }
            }
        } else {
            // The not-null assertion below holds because getCurrentRaceStatus returns "S" when
            // there is no split result, so an "A" status means one was found.
            if (getCurrentRaceStatus() == "A") {
                val split = getSplitResultData()!!
                // Only this position source limits a restart; with any other source an "A" status
                // falls through to the normal start below.
                if (split.estimatedPosSource == "gps_mtta") {
                    val lastPosChange =
                        DateTime(getSplitResultData()!!.estimatedPosDateTimeLastChange)
                    // shift the current time by the configured restart allowance
                    var now = DateTime()
                    // Allowance in minutes; zero leaves the current time as it is, and a negative
                    // value moves it into the past.
                    val diff = module.allowRestartTrackingAfterLastPosChange
                    if (diff != 0) {
                        val shiftedMillis = now.chronology.minutes().add(now.millis, diff)
                        if (shiftedMillis != now.millis) {
                            now = DateTime(shiftedMillis, now.chronology)
                        }
                    }

                    // Restart is allowed only when the last position change is later than the
                    // shifted now. Example: with an allowance of -10, now 12:00 becomes 11:50, so
                    // a change at 11:55 passes and one at 11:45 gets the deny dialog. A restart
                    // skips the countdown.
                    if (lastPosChange.millis > now.millis) {
                        startTrackingService(true)
                        return
                    }

                    // The deny dialog's only button just closes it; tracking stays off.
                    val onDialogIgnored = DialogInterface.OnClickListener { di, i -> }
                    val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                        .setTitle(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_HEADLINE_STARTDNF_DENY))
                        .setMessage(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_STARTDNF_DENY))
                        .setPositiveButton(
                            viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONFIRM_STARTDNF_DENY),
                            onDialogIgnored
                        )
                        .show()
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                    return
                }
            }

            // Every other status ends here, including "S" when there is no split result and "A"
            // with another position source.
            if (module.confirmStart) {
                val dialogClickListener = TrackingDialogClickListener(this, 0)
                val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                    .setTitle(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_HEADLINE_START))
                    .setMessage(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_START))
                    .setPositiveButton(
                        viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONFIRM_START),
                        dialogClickListener
                    )
                    .setNegativeButton(
                        viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_ABORT_START),
                        dialogClickListener
                    )
                    .show()
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
            } else {
                startTrackingService(false)
            }
        }
    }

    /**
     * Builds a new drawable on every call, so each pager button gets its own instance and changing
     * one button's background does not change another's. The stroke is 1 dp, and the stroke and
     * fill colors come from the module with black and white as fallbacks.
     */
    private fun getActiveBackground(): GradientDrawable {
        val buttonFlatRectangle = GradientDrawable()
        buttonFlatRectangle.mutate()
        buttonFlatRectangle.setStroke(
            AppUtils.convertDpToPixel(1),
            module.getColor(34, Color.BLACK)
        )
        // fill
        buttonFlatRectangle.setColor(module.getColor(32, Color.WHITE))
        // round corner
        buttonFlatRectangle.cornerRadius = 50f
        return buttonFlatRectangle
    }

    /**
     * Returns "S" when there is no split result for the login or its status comes back null, so
     * callers never have to handle null.
     */
    private fun getCurrentRaceStatus(): String {
        return getSplitResultData()?.getStatusConsideringTracking(meetingActivity.meetingId)
            ?: "S"
    }

    /**
     * Same shape as getActiveBackground but with the module's inactive colors; a new instance is
     * returned each time for the same reason.
     */
    private fun getInactiveBackground(): GradientDrawable {
        val buttonFlatRectangle = GradientDrawable()
        // border width and color
        buttonFlatRectangle.setStroke(
            AppUtils.convertDpToPixel(1),
            module.getColor(35, Color.WHITE)
        )
        // fill
        buttonFlatRectangle.setColor(module.getColor(33, Color.LTGRAY))
        // round corner
        buttonFlatRectangle.cornerRadius = 50f
        return buttonFlatRectangle
    }

    /**
     * Latest split result for the current login; null when there is none, which the callers treat
     * as "no race data yet".
     */
    private fun getSplitResultData(): SplitResultData? =
        viewModel.getLatestSplitResult(viewModel.loginId)

    /**
     * registerForActivityResult must run before the fragment is created, which is why the launcher
     * is made in a field initializer and not where it is launched.
     */
    private var gpsPermissionResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), MultiCallbackHandler(0, this))

    /**
     * A grant runs activateGpsTracking again, so the time-frame, GPS-provider and status checks
     * still apply; the success event is sent whether or not tracking then really starts. A denial
     * shows a dialog and sends the denied event.
     */
    private fun onGpsPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            activateGpsTracking()
            viewModel.sendFirebaseEvent(
                "tracking_start_success",
                "participant" to viewModel.loginId.orEmpty()
            )
        } else {

            Log.w(logTag, "GPS permissions are not granted")

            val onClickListener = TrackingDialogListener(1)
            val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setTitle(viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_HEADLINE_GPS_DISABLED_ANDROID))
                .setMessage(viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_CONTENT_GPS_DISABLED_ANDROID))
                .setPositiveButton(
                    viewModel.getI18nString(I18N.Key.GENERAL_MESSAGE_CONFIRM_GPS_DISABLED),
                    onClickListener
                )
                .show()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)

            viewModel.sendFirebaseEvent(
                "tracking_start_denied",
                "participant" to viewModel.loginId.orEmpty()
            )
        }
    }

    /**
     * Only the block for a non-null tracking module sets module and builds the pager; the
     * status-line listeners and the split-result collection below are set up after it. The order
     * inside the block matters: the adapter must be set before moveToStartPage and before the
     * TabLayoutMediator attaches.
     */
    private fun initTheme() {

        meetingActivity.meetingConfig?.trackingModule?.let {
            module = it
            // Colors come from the module by index, each with a fallback used when the module has
            // no value for that index.
            val backgroundColor: Int = it.getColor(9, Color.LTGRAY)

            binding.root.setBackgroundColor(backgroundColor)

            initToolbar(
                binding.toolbar, ToolbarConfig(
                    backgroundColor = module.getColor(29, Color.BLACK),
                    textColor = module.getColor(28, Color.WHITE),
                    lightStatusBar = module.lightStatusBar,
                    clearAction = meetingActivity.meetingConfig?.global?.modulesTabBar?.contains(
                        "tracking"
                    ) != true
                )
            )

            val toolbarTextColor = module.getColor(30, Color.DKGRAY)
            binding.toolbarTitle.setTextColor(toolbarTextColor)
            binding.toolbarSubtitle.setTextColor(toolbarTextColor)

            // The "tabs" style adds one text button per page to trackingPagerButtons; any other
            // style hides the scroll list, so updatePagerButtons later finds no children.
            if (module.catNavBarStyle == "tabs") {
                binding.trackingPagerButtons.setBackgroundColor(module.getColor(31, Color.LTGRAY))

                // Needs myRaces to be non-null under the "tabs" style; each button keeps its index
                // i, so a tap scrolls the pager to the matching page.
                module.content!!.myRaces!!.forEachIndexed { i, _ ->
                    val mikaTextView = MikaTextView(requireContext())
                    mikaTextView.text = viewModel.getI18nString(
                        module.content!!.myRaces!![i].subtitle
                    )
                    mikaTextView.setTextColor(module.getColor(29, Color.LTGRAY))
                    // Every button starts with the active look; updatePagerButtons switches all
                    // but the selected one to inactive right after.
                    mikaTextView.setBackgroundDrawable(getActiveBackground())

                    mikaTextView.setOnClickListener {
                        binding.trackingPager.setCurrentItem(i, true)
                    }

                    mikaTextView.minWidth =
                        resources.getDimension(R.dimen.tracking_nav_tab_min_size).toInt()
                    val padding =
                        resources.getDimension(R.dimen.search_label_padding).toInt()
                    mikaTextView.setPadding(padding, padding, padding, padding)
                    mikaTextView.gravity = Gravity.CENTER
                    val mikaTextViewParams = LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    mikaTextViewParams.setMargins(padding, padding, 0, 0)
                    mikaTextView.layoutParams = mikaTextViewParams

                    binding.trackingPagerButtons.addView(mikaTextView)
                }
            } else {
                binding.trackingScrollList.visibility = GONE
            }

            binding.trackingPager.setBackgroundColor(
                module.getColor(12, "#C0C0C0FF".toColorInt())
            )

            // The adapter is set only when myRaces exists; without it the pager stays empty.
            module.content?.let { content ->
                val pages = content.myRaces ?: return@let
                binding.trackingPager.adapter = TrackingPagerAdapter(this, pages)
            }

            // moveToStartPage posts its change, so the three updates below still use the pager's
            // current item (0 on a fresh pager). When the posted change lands, the callback
            // registered below runs onPageSelected and updates all three again for the new page.
            moveToStartPage()
            // Keeps up to three pages on each side of the visible one attached, so their views are
            // not destroyed while the user swipes.
            binding.trackingPager.offscreenPageLimit = 3 // prevent destroy view
            updateToolbar(binding.trackingPager.currentItem)
            updateTrackingStatusLine(binding.trackingPager.currentItem)
            updatePagerButtons(binding.trackingPager.currentItem)

            binding.trackingPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Each page change sends a screen-view event named with the page index, such as
                // "tracking.raceinfo.2", and then refreshes the status line, buttons and subtitle.
                override fun onPageSelected(position: Int) {
                    viewModel.sendFirebaseScreenViewEvent("$moduleName.raceinfo.$position")
                    updateTrackingStatusLine(position)
                    updatePagerButtons(position)
                    updateToolbar(position)
                }
            })

            // TabLayoutMediator.attach needs the pager adapter set above; the lambda gives each
            // dot tab its label.
            TabLayoutMediator(
                binding.trackingTabDots,
                binding.trackingPager
            ) { tab, position ->
                applyTabLabel(tab, position)
            }.attach()
            binding.trackingTabDots.setScrollPosition(
                binding.trackingPager.currentItem,
                0f,
                true,
                true
            )
        }

        // Initial color from whether the running service tracks this meeting; setTrackingMode in
        // onStart paints the status line again with module colors.
        binding.trackingStatusLine.setBackgroundColor(
            if (TrackingGpsService.trackingMeetingId == meetingActivity.meetingId) Color.LTGRAY
            else Color.GRAY
        )

        // The logout icon and its text share one listener, while a tap anywhere else on the status
        // line toggles tracking.
        val logoutClickListener = View.OnClickListener { onLogoutClick(it) }
        binding.trackingStatusLineLogoutButton.setOnClickListener(logoutClickListener)
        binding.trackingStatusLineLogoutText.setOnClickListener(logoutClickListener)
        binding.trackingStatusLine.setOnClickListener {
            onTrackingButtonClick(it)
        }

        binding.trackingStatusLineLogoutText.text =
            viewModel.getI18nString(I18N.Key.TRACKING_LOGOUT)
        binding.trackingStatusLineMapText.text =
            viewModel.getI18nString(I18N.Key.TRACKING_MAP)

        // Asks about favorite push only while no answer is stored in the meeting preferences and
        // the module asks for it.
        if (viewModel.meetingPrefs?.favoritesPush == null && module.askForFavoritePush) {
            meetingActivity.showParticipantPushDialog(true)
        }

        // Runs only with a login. The collection lives in the view lifecycle scope and whenStarted
        // suspends it while the view is below STARTED, so binding is not used after the view is
        // gone.
        viewModel.loginId?.let { loginId ->
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.whenStarted {
                    viewModel.getSplitResultStateFlow(loginId).collect {
                        if (it == null) return@collect

                        // estimatedKm is turned into whole meters and posted as a string on the
                        // default EventBus; toInt truncates, so 4.2567 km becomes "4256".
                        val distance = (it.estimatedKm * 1000).toInt()  // m
                        Log.i(
                            logTag,
                            "EventBus -- send: '$distance' (status: '${it.status}')"
                        )
                        EventBus.getDefault().post(distance.toString())

                        if (it.status == "F") {
                            Log.i(logTag, "-- FinishTimeNet: ${it.finishTimeNet} --")
                        }
                    }
                }
            }
        }
    }

    /**
     * Dot tabs are numbered from one: position 0 gets "OBJECT1".
     */
    private fun applyTabLabel(tab: TabLayout.Tab, position: Int) {
        tab.text = "OBJECT${(position + 1)}"
    }

    /**
     * Both dialog buttons share one ConfirmClickListener; the positive one reaches the companion's
     * onLogoutConfirmed, which checks the button itself.
     */
    private fun onLogoutClick(view: View) {
        val onClickListener = ConfirmClickListener(2, this)
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(viewModel.getI18nString(I18N.Key.TRACKING_HEADLINE_LOGOUT))
            .setMessage(viewModel.getI18nString(I18N.Key.TRACKING_CONTENT_LOGOUT))
            .setPositiveButton(
                viewModel.getI18nString(I18N.Key.TRACKING_CONFIRM_LOGOUT),
                onClickListener
            )
            .setNegativeButton(
                viewModel.getI18nString(I18N.Key.TRACKING_ABORT_LOGOUT),
                onClickListener
            )
            .show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
    }

    /**
     * Chooses by the service's static trackingMeetingId: equal to this meeting means tracking is
     * on here and a tap stops it, null means nothing is tracked and activateGpsTracking runs, and
     * any other value means another meeting is tracked, so only an info dialog appears.
     */
    private fun onTrackingButtonClick(v: View) {
        val isActive = TrackingGpsService.trackingMeetingId
        Log.d(logTag, "isActive: ${isActive ?: "false"}")

        val trackingMeetingId = TrackingGpsService.trackingMeetingId
        if (trackingMeetingId == viewModel.meetingId) {

            // With status "F" tracking stops at once, unless confirmStopIfAudioPlaying is set and
            // the bound service reports audio playing; a null mService counts as not playing.
            if (getCurrentRaceStatus() == "F") {
                if (module.confirmStopIfAudioPlaying && mService?.isPlayingAudio() == true) {
                    showTrackingStopDialog(
                        I18N.Key.TRACKING_MESSAGE_HEADLINE_STOP_BOUND_TO_AUDIO,
                        I18N.Key.TRACKING_MESSAGE_CONTENT_STOP_BOUND_TO_AUDIO,
                        I18N.Key.TRACKING_MESSAGE_CONFIRM_STOP_BOUND_TO_AUDIO,
                        I18N.Key.TRACKING_MESSAGE_ABORT_STOP_BOUND_TO_AUDIO
                    )
                } else {
                    stopTrackingService()
                }
            } else {
                // Before the finish a stop always asks first; confirmStopNotFinished only picks
                // the stronger wording.
                if (module.confirmStopNotFinished) {
                    showTrackingStopDialog(
                        I18N.Key.TRACKING_MESSAGE_HEADLINE_STOP_NOT_FINISHED,
                        I18N.Key.TRACKING_MESSAGE_CONTENT_STOP_NOT_FINISHED,
                        I18N.Key.TRACKING_MESSAGE_CONFIRM_STOP_NOT_FINISHED,
                        I18N.Key.TRACKING_MESSAGE_ABORT_STOP_NOT_FINISHED
                    )
                } else {
                    showTrackingStopDialog(
                        I18N.Key.TRACKING_MESSAGE_HEADLINE_STOP,
                        I18N.Key.TRACKING_MESSAGE_CONTENT_STOP,
                        I18N.Key.TRACKING_MESSAGE_CONFIRM_STOP,
                        I18N.Key.TRACKING_MESSAGE_ABORT_STOP
                    )
                }
            }
        } else if (trackingMeetingId == null) {
            activateGpsTracking()
        } else {
            val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setTitle(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_IN_PROCESS_TITLE))
                .setMessage(viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_IN_PROCESS_CONTENT))
                .setPositiveButton(
                    viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_IN_PROCESS_CONFIRM),
                    null
                )
                .show()

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
        }
    }

    /**
     * Shared stop confirmation: its positive button leads to onStopDialogConfirmed, while the
     * negative button has no listener and only closes the dialog.
     */
    private fun showTrackingStopDialog(
        titleKey: I18N.Key,
        messageKey: I18N.Key,
        positiveButtonKey: I18N.Key,
        negativeButtonKey: I18N.Key
    ) {
        val stopClickListener = TrackingDialogClickListener(this, 1)
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(viewModel.getI18nString(titleKey))
            .setMessage(viewModel.getI18nString(messageKey))
            .setPositiveButton(
                viewModel.getI18nString(positiveButtonKey),
                stopClickListener
            )
            .setNegativeButton(
                viewModel.getI18nString(negativeButtonKey),
                null
            )
            .show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
    }

    /**
     * Starts location updates on the bound service, through a countdown dialog when one is
     * configured. forceDisableCountdown, or a countdown of zero seconds, takes the direct path
     * that also sets the start file marker, switches the UI to active and moves to the start page.
     * With no mService bound, the service calls do nothing but the UI still switches.
     */
    private fun startTrackingService(forceDisableCountdown: Boolean) {
        val countdownConfig = module.content?.myRaceFeedback?.countdown
        if (countdownConfig != null) {
            // Countdown -> prefer `getMyRaceFeedbackCountdownSec`
            val countdownSeconds = meetingActivity.meetingConfig?.global?.let {
                val currentEventKey = getSplitResultData()?.eventKey ?: return
                it.getEventOrDefault(currentEventKey)?.getMyRaceFeedbackCountdownSec()
            } ?: countdownConfig.startSeconds ?: 0

            Log.d(logTag, "Starting countdown of $countdownSeconds seconds")
            if (forceDisableCountdown || countdownSeconds == 0) {
                mService?.requestLocationUpdates()
                mService?.setFileMarkerStart()
                Log.d(logTag, "GPS Tracking started (skipped countdown)")
                setTrackingMode(true)
                moveToStartPage()
            } else {
                mService?.requestLocationUpdates()
                // Writes the chosen value back into the shared module config, so later reads of
                // startSeconds see the event's value.
                countdownConfig.startSeconds = countdownSeconds // force usage of `getMyRaceFeedbackCountdownSec`

                // show countdown dialog
                CountdownDialogFragment.newInstance().also { fragment ->
                    fragment.isCancelable = false
                    // The timer runs one second longer than the countdown with one-second ticks: 5
                    // seconds gives 6000 ms in ticks of 1000 ms. The dialog cannot be cancelled,
                    // so it stays until the timer closes it.
                    fragment.timer = TrackingCountdownTimer(
                        fragment,
                        this@TrackingFragment,
                        TimeUnit.MILLISECONDS.convert(
                            countdownSeconds + 1L,
                            TimeUnit.SECONDS
                        ),
                        TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS)
                    )
                    fragment.show(meetingActivity.supportFragmentManager, "countdown_dialog_fragment")
                }

                // Announces the countdown start on the default EventBus as a plain string event.
                EventBus.getDefault().post(COUNTDOWN_START_EVENT_KEY)
                Log.d(logTag, "GPS Tracking started")
            }
        } else {
            // Without a countdown config tracking starts at once, the same as the
            // skipped-countdown path.
            mService?.requestLocationUpdates()
            mService?.setFileMarkerStart()
            Log.d(logTag, "GPS Tracking started")
            setTrackingMode(true)
            moveToStartPage()
        }
    }

    /**
     * Stops location updates, switches the status line to inactive and shows the stop snackbar; it
     * does not unbind the service.
     */
    private fun stopTrackingService() {
        mService?.removeLocationUpdates()
        Log.d(logTag, "GPS Tracking stopped")
        setTrackingMode(false)
        AppUtils.showSnackBar(
            meetingActivity.binding.root,
            viewModel.getI18nString(I18N.Key.TRACKING_MESSAGE_CONTENT_STOP_ANDROID)
        )
    }

    private fun updatePagerButtons(viewPosition: Int) {
        // One MikaTextView child per page, which only the "tabs" style adds. With any other
        // catNavBarStyle the container has no children and there is nothing to update.
        val mikaTextView = binding.trackingPagerButtons.getChildAt(viewPosition) as? MikaTextView ?: return
        mikaTextView.setTextColor(module.getColor(36, Color.LTGRAY))
        mikaTextView.background = getActiveBackground()

        // Every other button gets the inactive colors and background; the cast is sound because
        // only MikaTextViews are added to this container.
        repeat(binding.trackingPagerButtons.childCount) { position ->
            if (viewPosition != position) {
                val otherMikaTextView =
                    binding.trackingPagerButtons.getChildAt(position) as MikaTextView
                otherMikaTextView.setTextColor(module.getColor(37, Color.LTGRAY))
                otherMikaTextView.background = getInactiveBackground()
            }
        }
    }

    /**
     * Safe calls cover a missing content or list, but get throws when position lies outside
     * myRaces.
     */
    private fun updateToolbar(position: Int) {
        binding.toolbarSubtitle.text =
            viewModel.getI18nString(module.content?.myRaces?.get(position)?.subtitle)
    }

    /**
     * Needs myRaces to be non-null with an entry for this position. A page whose statusLine is
     * "logout" shows the logout controls in place of the tracking trigger; every other value shows
     * the trigger.
     */
    private fun updateTrackingStatusLine(viewPosition: Int) {
        val raceInfoPage = module.content!!.myRaces!![viewPosition]
        if (raceInfoPage.statusLine == "logout") {
            binding.trackingStatusLineTrackingTriggerButton.visibility = GONE
            binding.trackingStatusLineTrackingTriggerText.visibility = GONE
            binding.trackingStatusLineLogoutButton.visibility = VISIBLE
            binding.trackingStatusLineLogoutText.visibility = VISIBLE
        } else {
            binding.trackingStatusLineLogoutButton.visibility = GONE
            binding.trackingStatusLineLogoutText.visibility = GONE
            binding.trackingStatusLineTrackingTriggerButton.visibility = VISIBLE
            binding.trackingStatusLineTrackingTriggerText.visibility = VISIBLE
        }
    }

    private fun onStartPageSelected(position: Int) {
        binding.trackingPager.currentItem = position
    }

    /**
     * Picks the first page flagged defaultTrackingActive while the service is active for this
     * meeting, otherwise the first flagged default. Example: pages [default] and
     * [defaultTrackingActive] give 1 while tracking and 0 otherwise. With no match or no list the
     * index is -1 and the pager is left alone.
     */
    fun moveToStartPage() {
        // set tab-position base on meeting state
        val startIndex: Int =
            module.content?.myRaces?.indexOfFirst {
                if (TrackingGpsService.isActiveForMeeting(viewModel.meetingId)) {
                    it.defaultTrackingActive
                } else {
                    it.default
                }
            } ?: -1

        if (startIndex >= 0) {
            // Posted so the change runs after the current layout pass, once the pager has its
            // adapter.
            binding.trackingPager.post {
                onStartPageSelected(startIndex)
            }
        }
    }

    /**
     * Paints the status line for the active or inactive state, sets the texts and colors and loads
     * the button images. Modes other than "all", "distance" and "location" leave the active text
     * unchanged.
     */
    fun setTrackingMode(active: Boolean) {
        // nothing to update before initTheme() has set the module
        if (!this::module.isInitialized) return

        when (module.uploadDataMode) {
            "all" -> binding.trackingActiveText.text =
                viewModel.getI18nString(I18N.Key.TRACKING_STATUS_GPS_ACTIVE)

            "distance" -> binding.trackingActiveText.text =
                viewModel.getI18nString(I18N.Key.TRACKING_STATUS_LOCAL_GPS_ACTIVE)

            "location" -> binding.trackingActiveText.text =
                viewModel.getI18nString(I18N.Key.TRACKING_STATUS_GPS_ACTIVE)
        }

        if (active) {
            binding.trackingStatusLine.setBackgroundColor(module.getColor(17, Color.LTGRAY))
            binding.trackingActiveLine.visibility = VISIBLE
            binding.trackingActiveLine.setBackgroundColor(module.getColor(45, Color.BLUE))
            binding.trackingActiveText.setTextColor(module.getColor(46, Color.WHITE))
            binding.trackingStatusLineTrackingTriggerText.text =
                viewModel.getI18nString(I18N.Key.TRACKING_STOP)
            binding.trackingStatusLineTrackingTriggerText.setTextColor(module.getColor(18, Color.WHITE))
            binding.trackingStatusLineMapText.setTextColor(module.getColor(18, Color.WHITE))
            binding.trackingStatusLineLogoutText.setTextColor(module.getColor(18, Color.WHITE))
            binding.trackingStatusLineTrackingTriggerButton.load(
                module.getFinalImageUrl("imgButtonTrackingActive")
            )
            binding.trackingStatusLineLogoutButton.load(
                module.getFinalImageUrl("imgButtonLogoutActive")
            )
        } else {
            binding.trackingStatusLine.setBackgroundColor(module.getColor(19, Color.BLUE))
            binding.trackingActiveLine.visibility = GONE
            binding.trackingStatusLineTrackingTriggerText.text =
                viewModel.getI18nString(I18N.Key.TRACKING_START)
            binding.trackingStatusLineTrackingTriggerText.setTextColor(module.getColor(20, Color.BLACK))
            binding.trackingStatusLineMapText.setTextColor(module.getColor(20, Color.BLACK))
            binding.trackingStatusLineLogoutText.setTextColor(module.getColor(20, Color.BLACK))
            binding.trackingStatusLineTrackingTriggerButton.load(
                module.getFinalImageUrl("imgButtonTracking")
            )
            binding.trackingStatusLineLogoutButton.load(
                module.getFinalImageUrl("imgButtonLogout")
            )
        }

        // hide buttons if gpsTrackingStartEnabled is false
        val currentEventKey = meetingActivity.viewModel.getLatestSplitResult(viewModel.loginId)?.eventKey
        val isTrackingStartEnabled =
            meetingActivity.meetingConfig?.global?.getEventOrDefault(currentEventKey)?.gpsTrackingStartEnabled ?: true
        if (!isTrackingStartEnabled) {
            viewLifecycleOwner.lifecycleScope.launch {
                binding.trackingStatusLineTrackingTriggerButton.visibility = GONE
                binding.trackingStatusLineTrackingTriggerText.visibility = GONE
            }
        }
    }

    /**
     * Hands the service over through its LocalBinder once bindService connects.
     */
    private val mServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as TrackingGpsService.LocalBinder
            mService = binder.getService()
            mBound = true
        }

        // onServiceDisconnected comes only when the connection is lost, not on unbindService, so
        // the split call is switched back on before the reference is dropped.
        override fun onServiceDisconnected(name: ComponentName) {
            mService?.setDoSplitCall(true)
            mService = null
            mBound = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // moduleName is set after the base call, and the page-change callback later uses it in
        // screen-view event names.
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = FragmentTrackingBinding.inflate(inflater, container, false)

        moduleName = "tracking"

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // Without a login there is no tracking to show or bind.
        if (viewModel.loginId.isNullOrBlank()) {
            return
        }

        this.setTrackingMode(TrackingGpsService.trackingMeetingId == meetingActivity.meetingId)

        // Binds only when no meeting is tracked or this meeting is, so the screen of another
        // meeting does not attach to the running service. BIND_AUTO_CREATE creates the service
        // when it is not running, and mBound keeps bindService's result.
        if (TrackingGpsService.trackingMeetingId == null || TrackingGpsService.trackingMeetingId == viewModel.meetingId)
            mBound = meetingActivity.bindService(
                Intent(requireContext(), TrackingGpsService::class.java),
                mServiceConnection,
                Context.BIND_AUTO_CREATE
            )

        // Counterpart of the setDoSplitCall(true) in onStop; it reaches only a service that is
        // already connected.
        mService?.setDoSplitCall(false)
    }

    override fun onStop() {
        super.onStop()
        // Unbinds only what onStart bound; mService keeps its reference because unbinding does not
        // call onServiceDisconnected.
        if (mBound) {
            meetingActivity.unbindService(mServiceConnection)
            mBound = false
        }

        mService?.setDoSplitCall(true)

        // Lets each tracking child page release its resources while the screen is stopped.
        for (fragment in childFragmentManager.fragments) {
            if (fragment is TrackingBaseFragment) {
                fragment.cleanUp()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists because initTheme reads and styles the binding.
        initTheme()
    }

    /**
     * Resetting the screen only returns the pager to the start page chosen by moveToStartPage.
     */
    override fun resetScreenView() {
        moveToStartPage()
    }

    companion object {
        /**
         * Both keys are posted as plain strings on the default EventBus; their subscribers live
         * elsewhere.
         */
        private const val AUDIO_STOP_EVENT_KEY = "_stopAudioExperience"
        private const val COUNTDOWN_START_EVENT_KEY = "_onCountdownStart"

        /** The answer to the GPS permission request. */
        @JvmStatic
        fun onResult(fragment: TrackingFragment, isGranted: Boolean) = fragment.onGpsPermissionResult(isGranted)

        @JvmStatic
        fun onStartDialogIgnored(dialog: DialogInterface, which: Int) {
        }

        /**
         * Only the positive button starts tracking, with the countdown allowed; the negative
         * button does nothing.
         */
        @JvmStatic
        fun onStartConfirmed(fragment: TrackingFragment, dialog: DialogInterface, which: Int) {
            with(fragment) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    startTrackingService(false)
                }
            }
        }

        @JvmStatic
        fun onGpsDeniedDialogDismissed(dialog: DialogInterface, which: Int) {}

        /**
         * On confirm it stops the GPS service, posts the audio stop event and asks the bound
         * service to log out, then clears the login, updates the bottom navigation and reloads the
         * tracking screen. The negative button does nothing.
         */
        @JvmStatic
        fun onLogoutConfirmed(fragment: TrackingFragment, dialog: DialogInterface, which: Int) {
            with(fragment) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    TrackingGpsService.stopGpsServiceIfRunning(meetingActivity)

                    EventBus.getDefault().post(AUDIO_STOP_EVENT_KEY)
                    mService?.performLogout()

                    viewModel.clearLogin()
                    meetingActivity.updateBotNavMenu()
                    // forceReload rebuilds the tracking screen for the logged-out state (the login),
                    // in place of this one.
                    meetingActivity.navigateTo("tracking", popBackStack = true, forceReload = true)
                }
            }
        }

        /**
         * Does not look at which button was pressed; showTrackingStopDialog gives its negative
         * button no listener, so only the positive one gets here.
         */
        @JvmStatic
        fun onStopDialogConfirmed(fragment: TrackingFragment, dialog: DialogInterface, which: Int) {
            with(fragment) {
                stopTrackingService()
            }
        }
    }
}
