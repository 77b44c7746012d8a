/*
 * Builds and refreshes the info panel of one tracked race. The first configured info section goes
 * into a header container and the rest into a list, each inflated from a layout chosen by the
 * section key. initTheme creates these views once in onCreateView, and updateRaceInfoLayout later
 * fills them by the same position from the latest split result whenever split data is collected or
 * an event bus message arrives. When the meeting config asks for local race info data, an observer
 * of raceInfoData writes pace, speed and distance, and the split-based path writes computed values
 * for those keys only when that flag is false. Static companion helpers take a section or URL plus
 * this fragment and open a link, a screen or a dialog.
 */
package de.cyverix.app.tracking.fragment

import de.cyverix.app.favorites.FavoritesClickListener
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import coil.imageLoader
import coil.request.ImageRequest
import de.cyverix.app.R
import de.cyverix.app.audioexperience.AudioExperienceDialogFragment
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.Split
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.widget.MikaButton
import de.cyverix.app.common.widget.RaceTimeTextView
import de.cyverix.app.databinding.FragmentTrackingInfoBinding
import de.cyverix.app.databinding.InfoSectionButtonBinding
import de.cyverix.app.databinding.InfoSectionDefaultBinding
import de.cyverix.app.databinding.InfoSectionImageBinding
import de.cyverix.app.databinding.InfoSectionRaceTimeBinding
import de.cyverix.app.databinding.InfoSectionSwitchBinding
import de.cyverix.app.databinding.InfoSectionTextBinding
import de.cyverix.app.favorites.FavoritesMultiClickListener
import de.cyverix.app.selfie.SelfieActivity
import de.cyverix.app.tracking.TrackingFragment
import de.cyverix.app.tracking.dom.MyRaceInfoSection
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.DateTime
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.math.floor

/**
 * Shows the race info sections of a tracked race; they are updated when split results,
 * local race data or event bus messages arrive.
 */
class TrackingInfoFragment : TrackingBaseFragment() {

    /**
     * Assigned in onCreateView. Every lookup of a section view goes through its two containers:
     * trackingInfoSection0 holds the first section at child 0, and trackingRaceInfoSectionList
     * holds section n (counting from 1) at child n - 2.
     */
    lateinit var binding: FragmentTrackingInfoBinding

    companion object {

        /**
         * The race index goes into the fragment arguments under MY_RACE_INDEX, so it survives when
         * the system recreates the fragment.
         */
        fun newInstance(myRaceIndex: Int): TrackingInfoFragment {
            val fragment = TrackingInfoFragment()
            val bundle = Bundle()
            bundle.putInt(MY_RACE_INDEX, myRaceIndex)
            fragment.arguments = bundle
            return fragment
        }

        /** Opens the link of a split result field; a blank one opens nothing. */
        @JvmStatic
        fun openUrl(url: String, fragment: TrackingInfoFragment, view: View) {
            if (!url.isBlank())
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

        /** The button of an info section: the action's screen or link. */
        @JvmStatic
        fun openSection(section: MyRaceInfoSection, fragment: TrackingInfoFragment, view: View) {
            with(fragment) {
                // A section without an action opens nothing, so its button does nothing when
                // clicked.
                val action = section.action ?: return
                when (action) {
                    "_photosharing" -> {
                        // The extra names the module that SelfieActivity is started for.
                        val intent = Intent(meetingActivity, SelfieActivity::class.java)
                        intent.putExtra("intent_key_module_name", "selfie")
                        startActivity(intent)
                    }
                    "_resultslink" -> {
                        // Both meetingId and loginId must be set here, because the !! operators
                        // throw otherwise. The last argument is passed as an empty string.
                        val sharingLink = AppUtils.getSharingLink(
                                meetingActivity.mikaApplication.baseURL,
                                meetingActivity.meetingId!!,
                                viewModel.loginId!!, "")

                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(sharingLink)))
                    }
                    "_audioExperience" -> {
                        // The dialog is attached to the activity's fragment manager, not this
                        // fragment's child manager, so it is not tied to this fragment's lifetime.
                        val fragmentManager = meetingActivity.supportFragmentManager
                        val newFragment = AudioExperienceDialogFragment()
                        newFragment.show(fragmentManager, "audioexperience_dialog_fragment")
                    }
                    else -> {
                        // The action is used as a format template, and each link template supplies
                        // one argument in order. For example, templates ["_recordlocator", "en"]
                        // give [the stored record locator, "en"]. An argument can be null when the
                        // prefs or the split result have no value.
                        val linkArguments = mutableListOf<String?>()
                        for (linkTpl in section.linkTemplates) {
                            // Templates that start with "_" are looked up. Any other template is
                            // passed through literally.
                            if (linkTpl.startsWith("_")) {
                                if (linkTpl == "_recordlocator") {
                                    linkArguments.add(viewModel.meetingPrefs?.recordLocator)
                                } else {
                                    val latestSplitResult: SplitResultData? = viewModel.getLatestSplitResult(viewModel.loginId)
                                    // The template itself is the fallback, so a field that cannot
                                    // be resolved shows up in the link under its own name.
                                    linkArguments.add(latestSplitResult?.extractStringByReflection(linkTpl, linkTpl))
                                }
                            } else {
                                linkArguments.add(linkTpl)
                            }
                        }
                        // The link (http or an mtapp key) with the arguments filled in is opened.
                        meetingActivity.getStaticUrlOnClickListener(AppUtils.formatString(action, *linkArguments.toTypedArray()))?.onClick(view)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is not attached to the container here; the framework attaches the returned
        // root.
        binding = FragmentTrackingInfoBinding.inflate(inflater, container, false)

        // Without meeting config or a logged-in id the fragment shows only the empty inflated
        // layout, with no sections, no data flow and no event bus registration.
        if (!meetingActivity.missingConfig && !viewModel.loginId.isNullOrBlank()) {
            // initTheme must run before subscribeUi, because both update paths find section views
            // by child index, and those children exist only after initTheme has added them.
            initTheme()
            subscribeUi()
            // Registering makes onMessageEvent receive String events. It is undone in
            // onDestroyView.
            EventBus.getDefault().register(this)
        }
        return binding.root
    }

    private fun subscribeUi() {
        // Collection runs only while the view lifecycle is at least STARTED and is cancelled with
        // the view. Each emission refreshes all sections from the latest split result.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                loggedInSplitResultData.collect {
                    updateRaceInfoLayout()
                }
            }
        }
        val meetingConfig = meetingActivity.meetingConfig
        // Only when this flag is true does local race info data drive the pace, speed and distance
        // sections.
        if (meetingConfig?.global?.useLocalDataForRaceInfo == true) {
            raceInfoData.observe(viewLifecycleOwner, Observer { raceInfoData ->
                if (raceInfoData == null) {
                    return@Observer
                }
                // i counts sections from 1. Section 1 lives in the header container, and section i
                // > 1 is child i - 2 of the list, matching how initTheme added them. A missing
                // child ends the whole pass for this emission. The !! requires the race to have
                // info sections.
                var i = 0
                for (section in myRace?.infoSection!!) {
                    i++
                    val childAt = (if (i == 1) binding.trackingInfoSection0.getChildAt(0)
                            else binding.trackingRaceInfoSectionList.getChildAt(i - 2)) ?: return@Observer
                    when (section.key) {
                        "_pace" -> {
                            // raceInfoData.pace is treated as seconds and rounded to one decimal,
                            // then toLong truncates the fraction. For example, 305.37 becomes
                            // 305.4, which becomes 305 seconds before it is formatted.
                            val paceSeconds = BigDecimal(raceInfoData.pace).setScale(1, RoundingMode.HALF_UP)
                            var minutePace = AppUtils.convertSecondsToTimeString(paceSeconds.toLong())
                            minutePace += " " + viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_MINKM)
                            childAt.findViewById<TextView>(R.id.infoSectionContent).text = minutePace.format()
                        }
                        "_speed" -> {
                            val speed: String = if (SharedPrefsManager.areMetricUnitsEnabled(requireContext())) {
                                // speed is multiplied by 3.6, which turns m/s into km/h. For
                                // example, 3.0 gives "10.80". Formatting uses the default locale.
                                val speedKmH = "%.2f".format(raceInfoData.speed * 3.6f)
                                // A negative value keeps its minus sign and is shown without a
                                // unit. For example, -1.0 gives "-3.60".
                                if (!speedKmH.contains("-")) {
                                    "$speedKmH ${viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_KM_H)}"
                                } else speedKmH
                            } else {
                                // 2.236936 turns m/s into mph. For example, 3.0 gives "6.71".
                                val speedMiles = "%.2f".format(raceInfoData.speed * 2.236936f)
                                if (!speedMiles.contains("-")) {
                                    "$speedMiles ${viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_MILES_H)}"
                                } else speedMiles
                            }
                            childAt.findViewById<TextView>(R.id.infoSectionContent).text = speed
                        }
                        "_distance" -> {
                            // totalDistance is passed in meters, as formatDistance expects.
                            childAt.findViewById<TextView>(R.id.infoSectionContent).text = formatDistance(raceInfoData.totalDistance)
                        }
                    }
                }
            })
        }
    }

    private fun formatDistance(estimatedM: Float): String {
        // Distance is floored to whole hundredths of a unit and never rounded up. Metric: 12345.6
        // m / 10 = 1234.56, floored to 1234, / 100 = "12.34 km". Imperial: 12345.6 / 1.609344 ≈
        // 7671.2, / 10 = 767.12, floored to 767, / 100 = "7.67 mi". Both use the default locale.
        return if (SharedPrefsManager.areMetricUnitsEnabled(requireContext())) "%.2f km".format(floor((estimatedM / 10).toDouble()).toFloat() / 100)  else "%.2f mi".format(floor((estimatedM / 1.609344) / 10) / 100)
    }

    internal fun updateRaceInfoLayout() {
        // Without a split result for the logged-in id, nothing is updated and the placeholders
        // from initTheme stay.
        val latestSplitResult: SplitResultData? = meetingActivity.viewModel.getLatestSplitResult(viewModel.loginId)
        latestSplitResult?: return
        var i = 0
        // Sections are matched to views by the same position scheme as in initTheme. A missing
        // child view stops the loop and leaves the sections after it unchanged.
        for (section in myRace?.infoSection ?: return) {
            i++

            val statusCode = latestSplitResult.getStatusConsideringTracking(meetingActivity.meetingId)

            val childAt: View?
            if (i == 1) {
                childAt = binding.trackingInfoSection0.getChildAt(0) ?: return
            } else {
                childAt = binding.trackingRaceInfoSectionList.getChildAt(i - 2) ?: return
            }

            val sectionRaceStatus = section.raceStatus
            // raceStatus is a comma list of status codes that show the section. For example, "A,B"
            // shows it only while the code is "A" or "B", and any other code hides it. Entries are
            // compared as written, with no trimming. A blank or null raceStatus always shows the
            // section.
            if (!sectionRaceStatus.isNullOrBlank()) {
                val statusCodes = sectionRaceStatus.split(",")
                if (!statusCodes.contains(statusCode)) {
                    // A hidden section skips its content update. It becomes visible again on a
                    // later pass once its status matches.
                    childAt.visibility = View.GONE
                    continue
                }
            }

            when (section.key) {
                "_lastspotted" -> {
                    // The name of the last timed split is shown, or "-" when there is none.
                    val lastTimedSplit: Split? = latestSplitResult.lastTimedSplit
                    childAt.findViewById<TextView>(R.id.infoSectionContent).text = lastTimedSplit?.name ?: "-"
                }
                "_raceCountdown" -> {
                    val now = DateTime()

                    val startConditions = module.startConditions
                    // Configured tracking begin and end take precedence over the race's scheduled
                    // start and end from the split result.
                    val trackingBegin = startConditions?.trackingBegin ?: latestSplitResult.raceScheduledStartDateTime
                    val raceStart = DateTime(trackingBegin)

                    val trackingEnd = startConditions?.trackingEnd ?: latestSplitResult.raceScheduledEndDateTime
                    val raceEnd = DateTime(trackingEnd)

                    // Before the start, the countdown runs to the start. Before the end, it runs
                    // to the end. After the end, the race-over text replaces the countdown.
                    if (now < raceStart) {
                        childAt.findViewById<TextView>(R.id.infoSectionHeader).text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_COUNTDOWN_BEFORE)
                        childAt.findViewById<RaceTimeTextView>(R.id.infoSectionRaceTimeTextView).startCountdown(raceStart)
                    } else if (now < raceEnd) {
                        childAt.findViewById<TextView>(R.id.infoSectionHeader).text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_COUNTDOWN_DURING)
                        childAt.findViewById<RaceTimeTextView>(R.id.infoSectionRaceTimeTextView).startCountdown(raceEnd)
                    } else if (now > raceEnd) {
                        childAt.findViewById<TextView>(R.id.infoSectionHeader).text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_COUNTDOWN_AFTER)
                        childAt.findViewById<RaceTimeTextView>(R.id.infoSectionRaceTimeTextView).text = viewModel.getI18nString(I18N.Key.TRACKING_CONTENT_RACEOVER)
                    }
                }
                "_raceTime" -> {
                    // Status "F" switches the caption to finish time. Every other code shows the
                    // race time caption.
                    childAt.findViewById<TextView>(R.id.infoSectionHeader).text = viewModel.getI18nString(
                            if (statusCode == "F") I18N.Key.TRACKING_CAPTION_FINISHTIME
                            else I18N.Key.TRACKING_CAPTION_RACETIME)

                    // Race time updates are driven by the login id. Without one, the whole update
                    // pass ends here.
                    childAt.findViewById<RaceTimeTextView>(R.id.infoSectionRaceTimeTextView).startRaceTimeUpdates(viewModel.loginId ?: return)
                }
                "_distance" -> {
                    val meetingConfig = meetingActivity.meetingConfig
                    // estimatedKm is converted to meters for formatDistance. For example, 5.678 km
                    // becomes 5678 m and is shown as "5.67 km". A null config or flag skips this,
                    // leaving the placeholder.
                    if (meetingConfig?.global?.useLocalDataForRaceInfo == false) {
                        childAt.findViewById<TextView>(R.id.infoSectionContent).text = formatDistance((latestSplitResult.estimatedKm * 1000).toFloat())
                    }
                }
                "_pace" -> {
                    // A position estimated from the initial speed gives no usable pace, so "-" is
                    // shown even when local data is enabled.
                    if (latestSplitResult.estimatedPosSource == "estimated_initial_speed") {
                        childAt.findViewById<TextView>(R.id.infoSectionContent).text = "-"
                    } else {
                        val meetingConfig = meetingActivity.meetingConfig
                        if (meetingConfig?.global?.useLocalDataForRaceInfo == false) {
                            val estimatedMetersH = latestSplitResult.estimatedMetersH
                            // Pace is only computed from a finite, non-zero speed, which avoids
                            // dividing by zero. Otherwise "-" is shown.
                            val hasSpeed = estimatedMetersH != null && !estimatedMetersH.isInfinite() && !estimatedMetersH.isNaN() && estimatedMetersH != 0.0
                            val resultString = if (SharedPrefsManager.areMetricUnitsEnabled(requireContext())) {
                                if (hasSpeed) {
                                    // 1 / (m/h) * 60000 gives minutes per km, rounded to a tenth,
                                    // then times 60 gives seconds. For example, 12000 m/h gives
                                    // 5.0 min, which is 300 s. Because of the rounding, the
                                    // seconds are always multiples of 6.
                                    val paceMinutes = BigDecimal((1 / estimatedMetersH!! * 60000)).setScale(1, RoundingMode.HALF_UP)
                                    AppUtils.convertSecondsToTimeString(paceMinutes.multiply(BigDecimal(60)).toLong()) + " " + viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_MINKM)
                                } else {
                                    "-"
                                }
                            } else {
                                if (hasSpeed) {
                                    // The speed is converted to mph first. For example, 12000 m/h
                                    // is about 7.4565 mph, and 60 / 7.4565 ≈ 8.05 min rounds to
                                    // 8.0, which is 480 s per mile.
                                    val paceMinutes = BigDecimal((1 / (estimatedMetersH!! / 1000.0 / 1.609344) * 60)).setScale(1, RoundingMode.HALF_UP)
                                    AppUtils.convertSecondsToTimeString(paceMinutes.multiply(BigDecimal(60)).toLong()) + " " + viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_MINMILE)
                                } else {
                                    "-"
                                }
                            }
                            childAt.findViewById<TextView>(R.id.infoSectionContent).text = resultString
                        }
                    }
                }
                "_speed" -> {
                    if (latestSplitResult.estimatedPosSource == "estimated_initial_speed") {
                        childAt.findViewById<TextView>(R.id.infoSectionContent).text = "-"
                    } else {
                        val meetingConfig = meetingActivity.meetingConfig
                        if (meetingConfig?.global?.useLocalDataForRaceInfo == false) {
                            val speed: String = if (SharedPrefsManager.areMetricUnitsEnabled(requireContext())) {
                                // A "-" from the helper (no speed) is shown alone. A negative
                                // speed also contains "-" and is shown without a unit.
                                val speedKmH = calculateEstimatedMeters(latestSplitResult.estimatedMetersH)
                                if (!speedKmH.contains("-")) {
                                    "$speedKmH ${viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_KM_H)}"
                                } else speedKmH
                            } else {
                                val speedMiles = calculateEstimatedMiles(latestSplitResult.estimatedMetersH)
                                if (!speedMiles.contains("-")) {
                                    "$speedMiles ${viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_MILES_H)}"
                                } else speedMiles
                            }
                            childAt.findViewById<TextView>(R.id.infoSectionContent).text = speed
                        }
                    }
                }
                "_text" -> {}
                "_button" -> {
                    val action = section.action
                    // Only actions that are neither mtapp nor http links are resolved against the
                    // split result. Static link buttons keep the click listener set in initTheme.
                    if (action != null && !action.startsWith("mtapp") && !action.startsWith("http")) {
                        val evalString = latestSplitResult.extractStringByReflection(action)
                        if (evalString != null) {
                            // This replaces the listener from initTheme for this button. It is set
                            // again on every update pass.
                            childAt.findViewById<MikaButton>(R.id.infoSectionButton).setOnClickListener {
                                val linkArguments = mutableListOf<String?>()
                                // Arguments are resolved at click time, so the record locator and
                                // split fields reflect the data at that moment. Every template is
                                // looked up here, and a template that cannot be resolved falls
                                // back to its own text.
                                for (linkTpl in section.linkTemplates) {
                                    var data: String? = null
                                    if (linkTpl == "_recordlocator") {
                                        data = viewModel.meetingPrefs?.recordLocator
                                    } else {
                                        val latestSplitResult: SplitResultData? = viewModel.getLatestSplitResult(viewModel.loginId)
                                        data = latestSplitResult?.extractStringByReflection(linkTpl, linkTpl)
                                    }
                                    linkArguments.add(data)
                                }

                                // A blank resolved template opens nothing. Otherwise the template
                                // is filled with the arguments and opened with ACTION_VIEW.
                                if (!evalString.isBlank()) {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.formatString(evalString, *linkArguments.toTypedArray()))))
                                }
                            }
                        }
                    }
                }
                "_switch" -> {}
                "_image" -> {
                    val imageView = childAt.findViewById<ImageView>(R.id.infoSectionImageButton)
                    // An img that is not an mtapp or http link names a split result field, and
                    // that field's value becomes the image to load. Literal links were already
                    // loaded in initTheme.
                    if (!section.img.startsWith("mtapp") && !section.img.startsWith("http")) {
                        val imageUrl = AppUtils.getImageUrl(latestSplitResult.extractStringByReflection(section.img))
                        val imageLoader = imageView.context.imageLoader
                        val imageRequest = ImageRequest.Builder(imageView.context)
                                .data(imageUrl)
                                .target(imageView)
                                .build()
                        imageLoader.enqueue(imageRequest)
                    }
                    val action = section.action
                    if (action != null && !action.startsWith("mtapp") && !action.startsWith("http")) {
                        val evalString = latestSplitResult.extractStringByReflection(action)
                        if (evalString != null) {
                            // A resolved action replaces the static click listener set in
                            // initTheme.
                            imageView.setOnClickListener(FavoritesClickListener(4, evalString, this@TrackingInfoFragment))
                        }
                    }
                }
                else -> {
                    // Any other key is read from the split result by name, with "-" when it cannot
                    // be resolved.
                    childAt.findViewById<TextView>(R.id.infoSectionContent).text = latestSplitResult.extractStringByReflection(section.key, "-")
                }
            }

            // Every section that reaches this point is shown, including one hidden on an earlier
            // pass.
            childAt.visibility = View.VISIBLE
        }
    }

    private fun calculateEstimatedMeters(estimatedMetersH: Double?): String {
        // A null or zero speed gives "-". Otherwise m/h / 1000 gives km/h with two decimals, using
        // US format so the decimal separator is a point. For example, 12000 gives "12.00".
        return if (estimatedMetersH == null || estimatedMetersH == 0.0) {
            "-"
        } else {
            val estimatedKmH = estimatedMetersH / 1000.0
            "%.2f".format(Locale.US, estimatedKmH)
        }
    }

    private fun calculateEstimatedMiles(estimatedMetersH: Double?): String {
        return if (estimatedMetersH == null || estimatedMetersH == 0.0) {
            "-"
        } else {
            // m/h / 1000 / 1.609344 gives mph. For example, 12000 gives about 7.4565, shown as
            // "7.46".
            val estimatedMilesH = estimatedMetersH / 1000.0 / 1.609344
            "%.2f".format(Locale.US, estimatedMilesH)
        }
    }

    private fun initTheme()  {
        // Colors come from the module's color list by position, with the given defaults when a
        // color is not configured.
        binding.trackingInfoMain.setBackgroundColor(module.getColor(12, Color.WHITE))
        binding.trackingInfoSection0.setBackgroundColor(module.getColor(9, Color.LTGRAY))

        var i = 0
        // Views are created once, in section order. updateRaceInfoLayout depends on this order to
        // find them by index.
        for (section in myRace?.infoSection ?: return) {
            i++
            if (i == 1) {
                // The first section goes into the header container and never shows a divider.
                when (section.key) {
                    "_raceTime" -> {
                        val viewBinding = InfoSectionRaceTimeBinding.inflate(layoutInflater)

                        viewBinding.infoSectionHeader.setTextColor(module.getColor(11, Color.DKGRAY))
                        viewBinding.infoSectionRaceTimeTextView.setTextColor(module.getColor(10, Color.BLACK))

                        viewBinding.divider.visibility = View.GONE

                        binding.trackingInfoSection0.addView(viewBinding.root)
                        continue
                    }
                    "_raceCountdown" -> {
                        val viewBinding = InfoSectionRaceTimeBinding.inflate(layoutInflater)

                        viewBinding.infoSectionHeader.setTextColor(module.getColor(11, Color.DKGRAY))
                        viewBinding.infoSectionRaceTimeTextView.setTextColor(module.getColor(10, Color.BLACK))

                        val now = DateTime()

                        val startConditions = module.startConditions
                        // Before trackingBegin the countdown runs to the start; the end check only
                        // applies once the start has passed or when there is no trackingBegin.
                        if (startConditions != null) {
                            val trackingBegin = startConditions.trackingBegin
                            if (trackingBegin != null) {
                                val raceStart = DateTime(trackingBegin)

                                if (now < raceStart) {
                                    viewBinding.infoSectionHeader.text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_COUNTDOWN_BEFORE)
                                    viewBinding.infoSectionRaceTimeTextView.startCountdown(raceStart)
                                }
                            }

                            val trackingEnd = startConditions.trackingEnd
                            if (trackingEnd != null && (trackingBegin == null || now >= DateTime(trackingBegin))) {
                                val raceEnd = DateTime(trackingEnd)

                                if (now < raceEnd) {
                                    viewBinding.infoSectionHeader.text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_COUNTDOWN_DURING)
                                    viewBinding.infoSectionRaceTimeTextView.startCountdown(raceEnd)
                                } else {
                                    viewBinding.infoSectionHeader.text = viewModel.getI18nString(I18N.Key.TRACKING_CAPTION_COUNTDOWN_AFTER)
                                    viewBinding.infoSectionRaceTimeTextView.text = viewModel.getI18nString(I18N.Key.TRACKING_CONTENT_RACEOVER)
                                }
                            }
                        }

                        viewBinding.divider.visibility = View.GONE

                        binding.trackingInfoSection0.addView(viewBinding.root)
                    }
                    else -> {
                        val viewBinding = InfoSectionDefaultBinding.inflate(layoutInflater)
                        viewBinding.infoSectionHeader.setTextColor(module.getColor(11, Color.DKGRAY))
                        viewBinding.infoSectionHeader.text = viewModel.getI18nString(section.caption)
                        viewBinding.infoSectionContent.setTextColor(module.getColor(10, Color.BLACK))
                        viewBinding.infoSectionContent.maxLines = 2
                        // The content comes from the section text, or an empty string when it has
                        // none. updateRaceInfoLayout may overwrite it later.
                        viewBinding.infoSectionContent.text = viewModel.getI18nString(section.text, "")

                        viewBinding.divider.visibility = View.GONE

                        binding.trackingInfoSection0.addView(viewBinding.root)
                    }
                }
            } else {
                when (section.key) {
                    "_text" -> {
                        val viewBinding = InfoSectionTextBinding.inflate(layoutInflater)

                        viewBinding.infoSectionContent.text = AppUtils.formatString(viewModel.getI18nString(section.caption))
                        viewBinding.infoSectionContent.setTextColor(module.getColor(14, Color.RED))

                        // The last section hides its divider. For example, with 4 sections, i = 4
                        // hides it, while i = 2 and 3 keep a colored divider.
                        if (i >= (myRace?.infoSection?.size ?: 0))
                            viewBinding.divider.visibility = View.GONE
                        else
                            viewBinding.divider.setBackgroundColor(module.getColor(14, Color.RED))

                        // Inserting at i - 2 keeps list children in section order, since section 2
                        // is child 0.
                        binding.trackingRaceInfoSectionList.addView(viewBinding.root, i - 2)
                    }
                    "_switch" -> {
                        val viewBinding = InfoSectionSwitchBinding.inflate(layoutInflater)

                        viewBinding.infoSectionSwitch.text = viewModel.getI18nString(I18N.Key.TRACKING_HEADLINE_AUDIOFEEDBACK)
                        viewBinding.infoSectionSwitch.setTextColor(module.getColor(13, Color.WHITE))
                        viewBinding.infoSectionContent.text = viewModel.getI18nString(I18N.Key.TRACKING_CONTENT_AUDIOFEEDBACK)
                        viewBinding.infoSectionContent.setTextColor(module.getColor(14, Color.LTGRAY))
                        viewBinding.divider.setBackgroundColor(module.getColor(13, Color.WHITE))

                        // Only the "_audioFeedback" action binds the switch. Any other action
                        // leaves an unbound switch.
                        if (section.action == "_audioFeedback") {
                            viewBinding.infoSectionSwitch.isChecked = mikaApplication.meetingPrefs?.audioFeedbackEnabled == true
                            // A change is saved to the meeting prefs and passed on to the parent's
                            // service when one is bound. The parent fragment must be a
                            // TrackingFragment, or the cast throws. meetingId must be set.
                            viewBinding.infoSectionSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                                meetingActivity.meetingPrefsRepository.setAudioFeedback(meetingActivity.meetingId!!, isChecked)
                                val mService = (parentFragment as TrackingFragment).mService
                                if (mService != null) {
                                    mService.setAudioFeedbackEnabled(isChecked);
                                }
                            }
                        }

                        if (i >= (myRace?.infoSection?.size ?: 0)) viewBinding.divider.visibility = View.GONE
                        else viewBinding.divider.setBackgroundColor(module.getColor(14, Color.RED))

                        binding.trackingRaceInfoSectionList.addView(viewBinding.root, i - 2)
                    }
                    "_button" -> {
                        val viewBinding = InfoSectionButtonBinding.inflate(layoutInflater)

                        viewBinding.infoSectionHeader.text = viewModel.getI18nString(section.caption)
                        viewBinding.infoSectionHeader.setTextColor(module.getColor(13, Color.WHITE))
                        viewBinding.infoSectionContent.text = viewModel.getI18nString(section.text)
                        viewBinding.infoSectionContent.setTextColor(module.getColor(14, Color.WHITE))

                        viewBinding.infoSectionButton.text = viewModel.getI18nString(section.buttonText)
                        viewBinding.infoSectionButton.setTextColor(module.getColor(13, Color.WHITE))
                        viewBinding.infoSectionButton.strokeColor = ColorStateList.valueOf(module.getColor(13, Color.WHITE))
                        val buttonOptions = section.buttonOptions
                        if (buttonOptions != null) {
                            // Button options override the module colors. Their positions 0, 1 and
                            // 2 set the background, the stroke and the text, and their corner
                            // radius is applied.
                            viewBinding.infoSectionButton.setBackgroundColor(buttonOptions.getColor(0, Color.WHITE))
                            viewBinding.infoSectionButton.strokeColor = ColorStateList.valueOf(buttonOptions.getColor(1, Color.YELLOW))
                            viewBinding.infoSectionButton.setTextColor(buttonOptions.getColor(2, Color.YELLOW))
                            viewBinding.infoSectionButton.cornerRadius = buttonOptions.cornerRadius
                        }

                        // This static-section listener can be replaced in updateRaceInfoLayout for
                        // actions resolved from split data.
                        viewBinding.infoSectionButton.setOnClickListener(FavoritesMultiClickListener(2, section, this))

                        if (i >= (myRace?.infoSection?.size ?: 0)) viewBinding.divider.visibility = View.GONE
                        else viewBinding.divider.setBackgroundColor(module.getColor(14, Color.RED))

                        binding.trackingRaceInfoSectionList.addView(viewBinding.root, i - 2)
                    }
                    "_image" -> {
                        val viewBinding = InfoSectionImageBinding.inflate(layoutInflater)

                        val imageButton = viewBinding.infoSectionImageButton
                        // A literal image link is loaded directly here. A field-name img is
                        // resolved and loaded again in updateRaceInfoLayout.
                        val imageUrl = AppUtils.getImageUrl(section.img)

                        // implementation using coil
                        val loader = imageButton.context.imageLoader
                        val request = ImageRequest.Builder(imageButton.context)
                            .data(imageUrl)
                            .target(imageButton)
                            .build()

                        loader.enqueue(request)

                        // When the action yields no listener, the image is not clickable.
                        val listener = meetingActivity.getStaticUrlOnClickListener(section.action)
                        if (listener != null) {
                            viewBinding.infoSectionImageButton.setOnClickListener(listener)
                        }

                        if (i >= (myRace?.infoSection?.size ?: 0)) viewBinding.divider.visibility = View.GONE
                        else viewBinding.divider.setBackgroundColor(module.getColor(14, Color.RED))

                        binding.trackingRaceInfoSectionList.addView(viewBinding.root, i - 2)
                    }
                    else -> {
                        val viewBinding = InfoSectionDefaultBinding.inflate(layoutInflater)

                        viewBinding.infoSectionContent.setTextColor(module.getColor(13, Color.WHITE))
                        viewBinding.infoSectionHeader.setTextColor(module.getColor(14, Color.LTGRAY))
                        val sectionCaptionText: String
                        // A caption with a comma holds a metric key and an imperial key, and the
                        // unit setting picks one. For example, "a,b" uses "a" when metric units
                        // are enabled and "b" otherwise. An unresolved key shows "***". The
                        // caption must not be null.
                        if (section.caption!!.split(",").size > 1) {
                            sectionCaptionText = if (SharedPrefsManager.areMetricUnitsEnabled(requireContext())) {
                                viewModel.getI18nString(section.caption!!.split(",")[0], "***")
                            } else viewModel.getI18nString(section.caption!!.split(",")[1], "***")
                        } else {
                            sectionCaptionText = viewModel.getI18nString(section.caption, "***")
                        }
                        viewBinding.infoSectionHeader.text = sectionCaptionText

                        viewBinding.infoSectionContent.text = "-" // just set placeholder value immediately, update in updateRaceInfoLayout()

                        if (i >= (myRace?.infoSection?.size ?: 0)) viewBinding.divider.visibility = View.GONE
                        else viewBinding.divider.setBackgroundColor(module.getColor(14, Color.RED))

                        binding.trackingRaceInfoSectionList.addView(viewBinding.root, i - 2)
                    }
                }
            }
        }
    }

    override fun cleanUp() {
        // Only the header section can carry a race time view. If the header has another layout,
        // the lookup gives null and nothing stops.
        binding.trackingInfoSection0.getChildAt(0)?.findViewById<RaceTimeTextView>(R.id.infoSectionRaceTimeTextView)?.stopRaceTimeUpdates()
    }

    override fun onDestroyView() {
        // Registration happens only when onCreateView set up the UI; it is undone with that view,
        // so a view made again from the back stack registers anew.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onMessageEvent(message: String) {
        // Only these two messages trigger a refresh, and all other strings are ignored. With
        // EventBus's default thread mode, the handler runs on the thread that posted the message.
        if ("_onNetStart" == message || "_onManualAbort" == message) updateRaceInfoLayout()
    }
}
