/*
 * Shows one athlete's live position on an embedded map, with a draggable bottom sheet that holds a
 * bar of participant buttons, a privacy key prompt and a splits table. onCreateView builds the
 * binding, adds a GoogleMapsFragment child, then runs initPremiumPackage, initTheme and
 * subscribeUi in that order. subscribeUi creates the participant buttons, picks a starting
 * participant and starts collecting split results. Selecting a participant goes through
 * selectParticipant, which updates the activity-scoped MapViewModel, switches the premium lock and
 * has setBottomSheetDetails rebuild the sheet from the latest split result. After each layout
 * pass, updateMapsHeight sets the map container's height to the sheet's top edge.
 */
package de.cyverix.app.map.widget

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.widget.LinearLayout
import android.widget.TableRow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.camera.callbacks.MultiCallbackHandler
import coil.load
import coil.request.ImageRequest
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.common.dom.Event
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.IAPContent
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.SplitsTableColumn
import de.cyverix.app.common.dom.SponsorLink
import de.cyverix.app.common.dom.modules.ScreenAthleteDetail
import de.cyverix.app.common.widget.InitialsButton
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.FragmentAthleteDetailBinding
import de.cyverix.app.databinding.UnlockDialogBinding
import de.cyverix.app.map.MapViewModel
import de.cyverix.app.map.fragments.GoogleMapsFragment
import de.cyverix.app.map.fragments.PoiMenuFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AthleteDetailFragment : MeetingBaseFragment() {
    /**
     * These entry points hold no state: each gets the fragment or binding as an argument instead
     * of capturing it, and forwards a view event into the fragment's members.
     */
    companion object {
        const val INTENT_KEY_PARTICIPANT_ID = "participantId"
        const val INTENT_KEY_PREVIOUS_DESTINATION = "from"
        const val PLACEHOLDER_DIST_UNIT = "@distunit@"
        const val EN_DASH = "–"

        /**
         * Before API 30: the back button sits 8 px below the status bar, and the sheet, overlays
         * and back button are padded by it once laid out (initPadding).
         */
        @JvmStatic
        fun onApplyInsets(binding: FragmentAthleteDetailBinding, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val params = binding.backButton.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(20, top + 8, 0, 0)
            binding.backButton.layoutParams = params
            // findFragment throws when the root view isn't attached to a fragment, and runCatching
            // turns that into null. The padding step is then skipped, while the margin set above
            // still applies. The insets are returned as received, not consumed.
            runCatching { androidx.fragment.app.FragmentManager.findFragment<AthleteDetailFragment>(binding.root) }
                .getOrNull()?.initPadding(top)
            return insets
        }

        @JvmStatic
        fun onBackButtonClick(fragment: AthleteDetailFragment, view: View) {
            // Goes back through the navigation controller found from this fragment.
            NavHostFragment.findNavController(fragment).popBackStack()
        }

        @JvmStatic
        fun onFavoritesButtonClick(fragment: AthleteDetailFragment, view: View) {
            // meetingConfig!! throws when no meeting config is loaded. When no module of type
            // favorites yields a non-blank name, the click does nothing.
            if (!fragment.baseActivity.meetingConfig!!.getFirstModuleNameByType("favorites").isBlank())
                fragment.baseActivity.navigateTo("favorites")
        }

        /**
         * Takes the same path as a selection made in code, including the premium lock and the
         * sheet rebuild.
         */
        @JvmStatic
        fun onParticipantButtonClick(fragment: AthleteDetailFragment, participantId: String, view: View) =
            fragment.selectParticipant(participantId)

        @JvmStatic
        fun onPrivacyKeyFocusChange(binding: FragmentAthleteDetailBinding, fragment: AthleteDetailFragment, view: View, hasFocus: Boolean) {
            // Forwards to the private handler, which acts only when the field gains focus.
            fragment.onPrivacyKeyFocusChange(binding, hasFocus)
        }

        /** The key check runs on the IO dispatcher; validatePrivacyKey updates the sheet on Main. */
        @JvmStatic
        fun onPrivacyKeyConfirmClick(fragment: AthleteDetailFragment, splitResultData: SplitResultData, view: View) {
            // The key is read here, on the calling thread, before the coroutine switches to IO. If
            // the binding is already gone, an empty key is validated.
            val privacyKey = fragment.binding?.bottomSheet?.privacyKeyEditText?.text?.toString() ?: ""
            // Launched in the view's lifecycle scope, so a check still running when the view is
            // destroyed is cancelled.
            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                fragment.validatePrivacyKey(splitResultData, privacyKey)
            }
        }

        /** Buying asks for a login first. */
        @JvmStatic
        fun onUnlockBuyClicked(fragment: AthleteDetailFragment, productDetails: ProductDetails, view: View) {
            // Without a billing client, the ?. call skips the flow and the tap has no effect.
            if (fragment.viewModel.loginId != null)
                fragment.viewModel.billingClient?.launchBillingFlow(fragment.requireActivity(), productDetails)
            else
                fragment.baseActivity.startLoginIntent()
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Code that may run after the view is
     * gone, such as coroutines and layout callbacks, reaches it through ?. calls.
     */
    internal var binding: FragmentAthleteDetailBinding? = null

    /**
     * Set to true by initPremiumPackage when any configured IAP content lists the splits table
     * feature; otherwise it stays false.
     */
    private var splitsTableNeedsIAP: Boolean = false

    /**
     * The running sponsor image loop. startSponsorImageTimer cancels it before starting a new one,
     * so at most one loop started there runs at a time.
     */
    internal var sponsorImageJob: Job? = null
    private lateinit var googleMapsFragment: GoogleMapsFragment

    /**
     * These screen colours are read from the athlete detail config on first use and then kept for
     * the fragment's lifetime. Without config they fall back to black text, dark grey secondary
     * text and a white background.
     */
    val primaryTextColor by lazy {
        baseActivity.meetingConfig?.global?.screenAthleteDetail?.getColor(1, Color.BLACK) ?: Color.BLACK
    }
    internal val secondaryTextColor by lazy {
        baseActivity.meetingConfig?.global?.screenAthleteDetail?.getColor(2, Color.DKGRAY) ?: Color.DKGRAY
    }
    private val backgroundColor by lazy {
        baseActivity.meetingConfig?.global?.screenAthleteDetail?.getColor(0, Color.WHITE) ?: Color.WHITE
    }
    /**
     * Column widths in pixels, measured from each column's widthTemplate in updateSplitsTable; 0
     * means no fixed width. Body cells read them by column index.
     */
    private val tableWidths = ArrayList<Int>()

    /**
     * Maps each participant id to its button in the favourites bar. initParticipant fills it;
     * selection and split updates look buttons up here.
     */
    internal val participantButtonMap = mutableMapOf<String, InitialsButton>()
    /**
     * Held in a field so that onDestroyView can remove this exact instance. It refits the map
     * height after each layout pass of the fragment's view.
     */
    private var onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { updateMapsHeight() }

    /**
     * The sheet state saved by onPrivacyKeyFocusChange when the key field gains focus. It is
     * cleared there once the sheet could be placed with room for the field.
     */
    internal var resetPosition: Int? = null

    /**
     * Obtained from the activity's view model store. Its selection, activation flags and
     * participant ids therefore outlive this fragment's view and are shared with anything else in
     * the activity that asks the store for MapViewModel.
     */
    internal val mapViewModel: MapViewModel by createViewModelLazy(
        MapViewModel::class, { activityViewModelStoreProducer(this) },
        { activityViewModelExtrasProducer(null, this) }, { activityViewModelFactoryProducer(this) }
    )
    /**
     * The collector launched by enablePremiumLock. It is cancelled before each relaunch and by
     * disablePremiumLock.
     */
    private var premiumLockJob: Job? = null
    /**
     * Created once by initTheme and reused for every tap on the overlay button; it is dropped
     * together with the view.
     */
    private var poiModalMenu: PoiMenuFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model lives in the activity, so a selection left by an earlier instance would
        // otherwise carry over. subscribeUi picks the participant again.
        mapViewModel.selectedParticipantId = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding must exist before the init calls below, which all dereference it with !!.
        binding = FragmentAthleteDetailBinding.inflate(inflater, container, false)

        googleMapsFragment = GoogleMapsFragment()
        // commit only schedules the transaction, so the map fragment is attached after this method
        // returns, not immediately.
        childFragmentManager.commit {
            add(R.id.googleMapsFragmentContainerView, googleMapsFragment)
        }

        moduleName = "_map"

        // initPremiumPackage styles the unlock dialogs and sets the IAP flags. initTheme then
        // restyles the same dialogs through initPremiumLockDialog, so the colours chosen there are
        // the ones that remain.
        initPremiumPackage()
        initTheme()
        subscribeUi()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // view is still set during onDestroyView, so the listener added in onViewCreated can be
        // removed here.
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        poiModalMenu = null
        // Cleared last, so later callbacks see null and skip their view work.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every layout pass of this view now calls updateMapsHeight.
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    /**
     * True when any configured IAP content lists the map feature; set in initPremiumPackage.
     */
    private var mapNeedsIAP: Boolean = false

    private fun initPremiumPackage() {
        // A null setting counts as disabled: no events are recorded and no unlock dialog is
        // styled.
        if (baseActivity.globalConfig?.iapEnabled != true) {
            Log.i(logTag, "IAP DISABLED!!!")
            return
        }

        binding!!.apply {
            // Events whose iapEnabled is false or unset are collected into listOfIapDisabledEvents
            // in the shared view model.
            baseActivity.meetingConfig?.global?.events?.entries?.forEach {
                if (it.value.iapEnabled != true)
                    mapViewModel.listOfIapDisabledEvents.add(it.key)
            }

            baseActivity.globalConfig?.iapContent?.run {
                // Only the first IAP content that lists the map feature configures the map dialog.
                // With none, mapNeedsIAP stays false.
                val mapConfig = find { iapContent -> iapContent.features.contains(IAPContent.IAPFeatures.MAP) }
                if (mapConfig != null) {
                    mapNeedsIAP = true
                    initUnlockDialog(mapUnlock, mapConfig)
                }
            }

            baseActivity.globalConfig?.iapContent?.run {
                val splitsTableConfig =
                    find { iapContent -> iapContent.features.contains(IAPContent.IAPFeatures.SPLITS_TABLE) }
                // The same rule applies to the splits table: the first content listing that
                // feature styles the dialog inside the sheet.
                if (splitsTableConfig != null) {
                    splitsTableNeedsIAP = true
                    initUnlockDialog(bottomSheet.bottomSheetUnlock, splitsTableConfig)
                }
            }
        }
    }

    private fun initTheme() {
        binding!!.apply {
            // Hides the activity's status bar spacer and makes the app bar transparent. The top
            // inset is then applied through the back button margin and initPadding instead.
            baseActivity.binding.statusBarSpace.visibility = View.GONE
            baseActivity.meetingConfig?.global?.screenAthleteDetail?.run {
                baseActivity.setAppBarColors(Color.TRANSPARENT, lightStatusBar)

                if (poiModalMenu == null)
                    poiModalMenu = PoiMenuFragment()

                backButton.run {
                    // The back button appears only when the navigation arguments name a previous
                    // destination under the from key.
                    if (arguments?.getString(INTENT_KEY_PREVIOUS_DESTINATION).isNullOrBlank()) {
                        visibility = View.GONE
                    } else {
                        load(getFinalImageUrl("imgIconBack"))
                        setOnClickListener(AthleteDetailClickListener(this@AthleteDetailFragment, 0))

                        // On API 30 and later, the inset is read once from the decor view after
                        // its next layout; the listener removes itself first, so it runs a single
                        // time. initPadding later sets its own margins on the same button, so
                        // whichever runs last decides where it sits.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            baseActivity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(
                                object : ViewTreeObserver.OnGlobalLayoutListener {
                                    override fun onGlobalLayout() {
                                        try {
                                            baseActivity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(
                                                this
                                            )
                                            // rootWindowInsets is null until the decor view is
                                            // attached. The exception that results is reported
                                            // below instead of being thrown.
                                            val top =
                                                baseActivity.window.decorView.rootWindowInsets
                                                    .getInsets(WindowInsets.Type.statusBars()).top + 8
                                            val params = backButton.layoutParams as
                                                    ConstraintLayout.LayoutParams

                                            params.setMargins(20, top, 0, 0)
                                            backButton.layoutParams = params
                                        } catch (e: Exception) {
                                            viewModel.sendFirebaseEventForException(
                                                "AthleteDetailFragment.initTheme()",
                                                e
                                            )
                                        }
                                    }
                                })
                        } else {
                            // Below API 30, the inset arrives through an insets listener on the
                            // decor view instead of a one-shot read.
                            ViewCompat.setOnApplyWindowInsetsListener(baseActivity.window.decorView, MultiCallbackHandler(0, this@apply))
                        }
                        visibility = View.VISIBLE
                    }
                }

                trackOverviewZoomButton.load(getFinalImageUrl("imgMapButtonCenterAll"))
                trackOverviewZoomButton.setOnClickListener { googleMapsFragment.zoomToBounds() }

                myLocationButton.load(getFinalImageUrl("imgMapButtonCenterMe"))
                myLocationButton.setOnClickListener {
                    // Without the fine location permission, this only requests it and gets false,
                    // so this click doesn't set myLocationEnabled. Turning it on stops following
                    // the selected participant.
                    if (checkLocationPermissions()) {
                        mapViewModel.followParticipant = false
                        mapViewModel.myLocationEnabled.value = true
                    }
                }

                poiMenuButton.load(getFinalImageUrl("imgMapButtonOverlays"))
                poiMenuButton.setOnClickListener {
                    try {
                        // show throws IllegalStateException when this dialog instance is already
                        // added. The extra tap is only logged.
                        poiModalMenu?.show(baseActivity.supportFragmentManager, "PoiMenuFragment")
                    } catch (e: IllegalStateException) {
                        Log.w(logTag, "Attempt to add multiple instances of PoiMenuFragment: $e")
                    }
                }

                // categoryColor is the raw string at colors[6], and categoryColorInt is parsed
                // through getColor. The string keeps only its first six characters behind a '#',
                // so "12AB34FF" becomes "#12AB34"; a string shorter than six characters throws.
                val categoryColor = (colors?.get(6) ?: "FFFFFF")
                val categoryColorInt = getColor(6, Color.WHITE)

                bottomSheet.favoritesBarSearchButtonBg.background
                    .setTint(AppUtils.convertCSSToAndroidColor("#${categoryColor.substring(0, 6)}", Color.WHITE))

                bottomSheet.bottomSheetDragHandle.drawable.setTint(primaryTextColor)
                bottomSheet.favoritesBarScrollView.setBackgroundColor(categoryColorInt)
                bottomSheet.infoSectionTopContainer.setBackgroundColor(backgroundColor)
                bottomSheet.raceTimeLayout.setBackgroundColor(backgroundColor)
                bottomSheet.raceTimeHeader.setTextColor(secondaryTextColor)
                bottomSheet.raceTimeTextView.setTextColor(primaryTextColor)
                bottomSheet.bottomSheetDetails.setBackgroundColor(backgroundColor)
                bottomSheet.favoritesBarSearchButton.setTextColor(getColor(5, Color.BLACK))
                // The add-favourite icon loads asynchronously and becomes the start drawable once
                // it arrives; until then the button shows no icon.
                imageLoader.enqueue(
                    ImageRequest.Builder(requireContext())
                        .data(getFinalImageUrl("imgMapButtonAddFavorite"))
                        .target { drawable ->
                            bottomSheet.favoritesBarSearchButton
                                .setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                        }
                        .build()
                )

                // Without enableAddFavorites, the button is hidden and gets no click listener.
                if (enableAddFavorites) {
                    bottomSheet.favoritesBarSearchButton.setOnClickListener(AthleteDetailClickListener(this@AthleteDetailFragment, 1))
                } else {
                    bottomSheet.favoritesBarSearchButton.visibility = View.GONE
                }

                // The privacy key box is styled only when tracking privacy is enabled. Whether it
                // is shown is decided later, in showPrivacyLock.
                if (baseActivity.meetingConfig?.global?.trackingPrivacyEnabled == true) {
                    bottomSheet.trackingPrivacyLayout.setBackgroundColor(getColor(28, Color.WHITE))
                    val privacyBoxTextColor = getColor(29, Color.BLACK)
                    bottomSheet.privacyKeyCaption.setTextColor(privacyBoxTextColor)
                    bottomSheet.privacyKeyCaption.text = viewModel.getI18nString(I18N.Key.PRIVACY_CAPTION_SHARED)
                    bottomSheet.privacyLockImage.setColorFilter(
                        PorterDuffColorFilter(privacyBoxTextColor, PorterDuff.Mode.SRC_IN)
                    )

                    bottomSheet.privacyKeyEditText.setTextColor(privacyBoxTextColor)
                    bottomSheet.privacyKeyEditText.setHintTextColor(Color.DKGRAY)
                    bottomSheet.privacyKeyEditText.hint = viewModel.getI18nString(I18N.Key.PRIVACY_HINT_SHARED)
                    // TYPE_CLASS_DATETIME brings up a keyboard for digits and date or time
                    // separators.
                    bottomSheet.privacyKeyEditText.inputType = InputType.TYPE_CLASS_DATETIME

                    bottomSheet.privacyKeyEditText.onFocusChangeListener =
                        AthleteDetailFocusListener(this@AthleteDetailFragment, binding!!)

                    // The keyboard's action key presses the confirm button. callOnClick returns
                    // true only when a listener is attached, which showPrivacyLock does for shared
                    // tracking. Until then the action is reported as not handled.
                    bottomSheet.privacyKeyEditText.setOnEditorActionListener { _, _, _ ->
                        bottomSheet.privacyKeyConfirmButton.callOnClick()
                    }

                    bottomSheet.privacyKeyConfirmButton.apply {
                        setBackgroundColor(Color.BLACK)
                        setTextColor(Color.WHITE)
                        text = viewModel.getI18nString(I18N.Key.PRIVACY_BUTTON_SHARED)
                    }

                    bottomSheet.privacyKeyErrorText.setTextColor(getColor(30, Color.RED))
                    bottomSheet.privacyKeyErrorText.text = viewModel.getI18nString(I18N.Key.PRIVACY_ERROR_MESSAGE)

                    bottomSheet.whiteSpace.setBackgroundColor(backgroundColor)
                }

                // The slide callback receives the parsed colour rather than the string.
                addBottomSheetCallback(categoryColorInt)

                mapPremiumView.setBackgroundColor(getColor(16, Color.LTGRAY))
                // Runs after initUnlockDialog, so the colours set here replace the ones set there.
                // The corner radius and stroke stay as initUnlockDialog set them.
                initPremiumLockDialog(mapUnlock)

                bottomSheet.premiumView.setBackgroundColor(getColor(16, Color.LTGRAY))
                initPremiumLockDialog(bottomSheet.bottomSheetUnlock)
            }
        }
    }

    /** Makes room for the privacy key input while it has the focus. */
    private fun onPrivacyKeyFocusChange(binding: FragmentAthleteDetailBinding, hasFocus: Boolean) = binding.run {
                        // Only gaining focus is handled; when focus is lost, the sheet is left as
                        // it is.
                        val bss = BottomSheetBehavior.from(bottomSheet.root)
                        if (hasFocus) {
                            resetPosition = bss.state
                            bss.state = BottomSheetBehavior.STATE_EXPANDED
                            // Refits the map straight away, before the layout listener below
                            // measures the sheet.
                            updateMapsHeight()

                            // The sheet is measured after the next layout, once the expansion has
                            // taken effect. The listener removes itself first, so it runs once per
                            // focus gain.
                            baseActivity.window.decorView.viewTreeObserver
                                .addOnGlobalLayoutListener(
                                    object : ViewTreeObserver.OnGlobalLayoutListener {
                                        override fun onGlobalLayout() {
                                            baseActivity.window.decorView.viewTreeObserver
                                                .removeOnGlobalLayoutListener(this)

                                            val sheetBehavior = BottomSheetBehavior.from(bottomSheet.root)
                                            val heightFocusedEditText =
                                                bottomSheet.privacyKeyInputLayout.height +
                                                        bottomSheet.privacyInfoText.height

                                            if (bottomSheet.root.height < heightFocusedEditText) {
                                                // not enough room for the input: keep the sheet fully expanded
                                                sheetBehavior.isDraggable = false
                                                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                                                initPadding(0)
                                            } else {
                                                // offset is the space left above the top section and
                                                // the key input. Example: a 1800 px sheet, a 300 px
                                                // top section, a 200 px input and 100 px of info
                                                // text give 1800 − (300 + 300) = 1200, which
                                                // initPadding turns into the expanded offset.
                                                val offset = bottomSheet.root.height -
                                                        (bottomSheet.infoSectionTopContainer.height +
                                                                heightFocusedEditText)

                                                initPadding(offset)
                                                resetPosition = null
                                                // With no key typed yet, the sheet collapses to a
                                                // peek height equal to the offset and the splits
                                                // table is shown. With text present, the sheet keeps
                                                // its current state.
                                                if (bottomSheet.privacyKeyEditText.text.isNullOrBlank()) {
                                                    sheetBehavior.peekHeight = offset
                                                    bottomSheet.splitsTableLayout.visibility = View.VISIBLE
                                                    sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                                                }

                                                // Focus is requested again after the sheet has
                                                // moved.
                                                bottomSheet.privacyKeyEditText.requestFocus()
                                            }
                                        }
                                    }
                                )
                        }
    }

    private fun initPremiumLockDialog(dialog: UnlockDialogBinding) {
        // Returns before touching the dialog when the screen config is missing or the IAP content
        // is null or empty.
        val global = baseActivity.meetingConfig?.global?.screenAthleteDetail ?: return
        val pricingInfo = baseActivity.globalConfig?.iapContent
        if (pricingInfo.isNullOrEmpty()) return
        dialog.unlockViewInner.setBackgroundColor(global.getColor(17, Color.DKGRAY))
        dialog.unlockViewTitle.setTextColor(global.getColor(18, Color.WHITE))
        // Title, description and buy text come from the first IAP content entry, whichever dialog
        // is being styled.
        dialog.unlockViewTitle.text =
            viewModel.getI18nString(baseActivity.globalConfig!!.iapContent!![0].strings.lockscreenTitle)
        dialog.unlockViewPrice.setTextColor(global.getColor(23, Color.GRAY))
        dialog.unlockViewPackageName.setTextColor(global.getColor(19, Color.WHITE))
        dialog.unlockViewContent.setTextColor(global.getColor(19, Color.WHITE))
        dialog.unlockViewContent.text =
            AppUtils.formatString(
                viewModel.getI18nString(baseActivity.globalConfig!!.iapContent!![0].strings.lockscreenDescription)
            )

        dialog.unlockViewButtonFAQ.setTextColor(global.getColor(20, Color.YELLOW))
        dialog.unlockViewButtonFAQ.setBackgroundColor(global.getColor(17, Color.DKGRAY))
        dialog.unlockViewButtonFAQ.text = viewModel.getI18nString(I18N.Key.IAP_MAP_SPLITS_PUSH_BUTTON_FAQ_TITLE)

        dialog.unlockViewButtonBuy.setTextColor(global.getColor(21, Color.WHITE))
        dialog.unlockViewButtonBuy.setBackgroundColor(global.getColor(20, Color.YELLOW))
        dialog.unlockViewButtonBuy.text =
            viewModel.getI18nString(baseActivity.globalConfig!!.iapContent!![0].strings.lockscreenButtonBuyTitle)

        dialog.unlockViewButtonFAQ.setOnClickListener {
            val faqLink = viewModel.getI18nString(I18N.Key.IAP_MAP_SPLITS_PUSH_BUTTON_FAQ_LINK)
            // Only links starting with http, which includes https, are opened. Any other
            // translated value makes the tap do nothing.
            if (faqLink.startsWith("http"))
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(faqLink)))
        }
    }

    private fun initUnlockDialog(unlockDialogBinding: UnlockDialogBinding, pricingInfo: IAPContent) {
        val global = baseActivity.meetingConfig?.global?.screenAthleteDetail ?: return

        // The colours default to dark grey and white here. initPremiumLockDialog later repaints
        // the same buttons with its own defaults.
        val buyButtonBgColor = global.getColor(20, Color.DKGRAY)
        val buyButtonTextColor = global.getColor(21, Color.WHITE)

        val faqButtonTextColor = global.getColor(17, Color.WHITE)

        unlockDialogBinding.unlockViewButtonBuy.apply {
            setBackgroundColor(buyButtonBgColor)
            // The corner radius comes from the global button setting in dp, or 1000 when that is
            // unset.
            cornerRadius = AppUtils.convertDpToPixel(baseActivity.meetingConfig?.global?.buttonCornerRadius ?: 1000)
            strokeColor = ColorStateList.valueOf(buyButtonBgColor)
            setTextColor(buyButtonTextColor)
        }

        unlockDialogBinding.unlockViewButtonFAQ.apply {
            // The FAQ button uses the colour read into faqButtonTextColor as its background, and
            // the buy button's background colour for its text and stroke.
            setBackgroundColor(faqButtonTextColor)
            cornerRadius = AppUtils.convertDpToPixel(baseActivity.meetingConfig?.global?.buttonCornerRadius ?: 1000)
            strokeColor = ColorStateList.valueOf(buyButtonBgColor)
            setTextColor(buyButtonBgColor)
        }

        // Starts a product details query without waiting for it. The purchase check below reads
        // whatever purchases the client holds once the view reaches STARTED, and reads them only
        // once.
        viewModel.billingClient?.queryProductDetails()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                unlockDialogBinding.apply {
                    // With no billing client or no purchase list, the check ends and the dialog
                    // texts stay as styled.
                    val purchases = viewModel.billingClient?.purchases ?: return@whenStarted
                    // When several purchases contain this product id, the last one in the list is
                    // used.
                    val purchase = purchases.lastOrNull { purchase ->
                        purchase.products.contains(pricingInfo.productId)
                    }

                    // PURCHASED and PENDING only relabel the buy button. No purchase, or any other
                    // state, hands the dialog to collectUnlockProducts.
                    when (purchase?.purchaseState) {
                        Purchase.PurchaseState.PURCHASED ->
                            unlockViewButtonBuy.text = getString(R.string.unlock_product_claim)

                        Purchase.PurchaseState.PENDING ->
                            unlockViewButtonBuy.text = getString(R.string.unlock_product_pending)

                        else -> collectUnlockProducts(this@whenStarted, pricingInfo, unlockDialogBinding, this)
                    }
                }
            }
        }
    }

    private fun addBottomSheetCallback(categoryColor: Int) {
        // Registers the slide callback on the sheet's behaviour. initTheme calls this once per
        // view.
        BottomSheetBehavior.from(binding!!.bottomSheet.root).addBottomSheetCallback(BottomSheetSlideCallback(categoryColor, this))
    }

    private fun initParticipant(participantId: String) {
        // The id is appended to the shared participant list, which selectParticipant uses to find
        // the button's index in the bar.
        mapViewModel.participantIds.add(participantId)
        val button = InitialsButton(requireContext())
        // The cast expects InitialsButton to already carry LinearLayout parameters.
        val params = button.layoutParams as LinearLayout.LayoutParams
        params.marginStart = resources.getDimension(R.dimen.default_content_padding_small).toInt()
        button.layoutParams = params
        button.participantId = participantId
        button.setOnClickListener(AthleteDetailTextClickListener(this, participantId))
        // Buttons start hidden.
        button.visibility = View.GONE
        participantButtonMap[participantId] = button

        // The button is added to the bar in its own coroutine, and not at all if the view is gone
        // by then.
        viewLifecycleOwner.lifecycleScope.launch {
            binding?.bottomSheet?.favoritesLayout?.addView(button)
        }
    }

    private fun checkLocationPermissions(): Boolean {
        // Uses request code 1 and returns false whenever the permission has to be requested.
        return if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                baseActivity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1
            )
            false
        } else true
    }

    private fun subscribeUi() {
        // Activation flags are keyed as _trackgroups plus the group id, so group 3 gives
        // _trackgroups3. A stored map preference wins over the group's default.
        baseActivity.meetingConfig?.global?.trackGroups?.forEach { (trackGroupId, trackGroup) ->
            val key = "_trackgroups$trackGroupId"
            // The stored value is cast to Boolean?. A missing key gives null and thus the default;
            // a value of another type throws ClassCastException.
            mapViewModel.activationStatusMap[key] =
                viewModel.meetingPrefs?.mapPreferences?.get(key) as Boolean?
                    ?: trackGroup.options.defaultActive
        }

        // Overlay categories follow the same rule, keyed as _overlays plus the category id.
        for (overlayCategory in baseActivity.mikaApplication.overlayCategories) {
            val key = "_overlays${overlayCategory.id}"
            mapViewModel.activationStatusMap[key] =
                viewModel.meetingPrefs?.mapPreferences?.get(key) as Boolean?
                    ?: overlayCategory.options.defaultActive
        }

        // This coroutine runs on the main thread, as it creates and changes views. The buttons
        // created by initParticipant are added to the layout in a separate launch.
        viewLifecycleOwner.lifecycleScope.launch {
            // The order is: own participant first, then favourites, then the argument id unless it
            // is already a favourite. This fixes the order of the bar and of participantIds.
            if (!viewModel.loginId.isNullOrBlank())
                initParticipant(viewModel.loginId!!)

            viewModel.favoriteIds.forEach { initParticipant(it) }

            arguments?.getString(INTENT_KEY_PARTICIPANT_ID)?.let {
                if (!viewModel.favoriteIds.contains(it))
                    initParticipant(it)
            }

            // Without a sheet or a map visibility setting, nothing below runs, so no participant
            // is selected and no padding is applied.
            val root = binding?.bottomSheet?.root ?: return@launch
            val behavior = BottomSheetBehavior.from(root)
            val mapVisibility =
                baseActivity.meetingConfig?.global?.screenAthleteDetail?.mapVisibility ?: return@launch

            // The participant is chosen from the navigation argument, then the login id, then the
            // first registered participant. A blank login id stops this chain but is then treated
            // as no participant.
            val participantId = arguments?.getString(INTENT_KEY_PARTICIPANT_ID)
                ?: viewModel.loginId
                ?: mapViewModel.participantIds.firstOrNull()

            if (participantId.isNullOrBlank()) {
                // With no participant and a public map, the sheet is collapsed, can't be dragged
                // and shows no handle. Otherwise it takes the full-screen fixed layout.
                if (mapVisibility == ScreenAthleteDetail.MapVisibilityState.PUBLIC) {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    behavior.isDraggable = false
                    binding?.bottomSheet?.bottomSheetDragHandle?.visibility = View.GONE
                } else {
                    setFixedExpandedBottomSheet(behavior)
                }
            } else {
                // The map is shown with a half-expanded sheet only for a public map, or for the
                // logged-in user's own participant when the map is logged-in only. Example: a
                // logged-in user viewing a favourite on a LOGGED_IN map gets the fixed expanded
                // sheet and no map.
                if (mapVisibility != ScreenAthleteDetail.MapVisibilityState.PUBLIC
                    && !(viewModel.isLoggedIn && participantId == viewModel.loginId
                            && mapVisibility == ScreenAthleteDetail.MapVisibilityState.LOGGED_IN)
                ) {
                    setFixedExpandedBottomSheet(behavior)
                } else {
                    behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
                // selectParticipant can make the sheet draggable again, for a public map or a
                // logged-in user on a LOGGED_IN map, even after the fixed layout above.
                selectParticipant(participantId)
            }

            try {
                // On API 30 and later, the status bar inset is read directly. A null
                // rootWindowInsets ends in the NullPointerException caught below, and then the
                // favourites bar listener isn't added either.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    initPadding(
                        baseActivity.window.decorView.rootWindowInsets
                            .getInsets(WindowInsets.Type.statusBars()).top
                    )
                    binding?.bottomSheet?.favoritesBarScrollView?.viewTreeObserver
                        ?.addOnGlobalLayoutListener(FavoritesBarLayoutListener(this@AthleteDetailFragment, behavior))
                } else {
                    // Below API 30, the top padding comes through the decor view's insets listener
                    // instead.
                    ViewCompat.setOnApplyWindowInsetsListener(baseActivity.window.decorView, MultiCallbackHandler(0, binding))
                    binding?.bottomSheet?.favoritesBarScrollView?.viewTreeObserver
                        ?.addOnGlobalLayoutListener(FavoritesBarLayoutListener(this@AthleteDetailFragment, behavior))
                }
            } catch (e: NullPointerException) {
                Log.w(tag, e.stackTraceToString())
            }
        }

        // This coroutine runs only while the view is at least STARTED. It renders the sheet once,
        // then collects split results; that collection keeps suspending while the flow is active,
        // so it has to be the last step.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                setBottomSheetDetails(false)
                collectSplitResults()
            }
        }
    }

    private fun enablePremiumLock() {
        if (baseActivity.globalConfig?.iapEnabled != true)
            return
        // The view model is marked locked even if the view updates below never run.
        mapViewModel.setPremiumLocked()

        // Views are changed only once the view lifecycle has started, and only while the
        // feature is not purchased.
        premiumLockJob?.cancel()
        // Only the newest collector keeps running, since the previous one was cancelled just
        // before.
        premiumLockJob = viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                collectPremiumLock()
            }
        }
    }

    internal fun disablePremiumLock() {
        // The flag is cleared and any lock collector stopped even when IAP is disabled. Only the
        // view restore below depends on that setting.
        mapViewModel.setPremiumLocked(false)
        premiumLockJob?.cancel()
        if (baseActivity.globalConfig?.iapEnabled != true)
            return

        viewLifecycleOwner.lifecycleScope.launch {
            Log.d(logTag, "disabling Premium Lock")

            binding?.apply {
                // Existing cells lose their blur and switch to a software layer, in the same way
                // updateSplitsTable treats unlocked cells.
                bottomSheet.splitsTable.children.forEach {
                    if (it is TableRow)
                        it.children.forEach { textView ->
                            if (textView is MikaTextView) {
                                textView.paint.maskFilter = null
                                textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                            }
                        }
                }

                // Hides both lock overlays and brings back the map controls.
                mapPremiumView.visibility = View.GONE
                bottomSheet.premiumView.visibility = View.GONE
                trackOverviewZoomButton.visibility = View.VISIBLE
                myLocationButton.visibility = View.VISIBLE
                poiMenuButton.visibility = View.VISIBLE
            }

            // Zooms to the selected participant now that the map is unlocked; a null selection is
            // passed on as it is.
            googleMapsFragment.tryZoomToParticipant(mapViewModel.selectedParticipantId)
        }
    }

    /**
     * The full-screen sheet layout: map and back button hidden, sheet expanded and fixed, drag
     * handle hidden.
     */
    private fun setFixedExpandedBottomSheet(sheetBehavior: BottomSheetBehavior<CoordinatorLayout>) {
        binding?.googleMapsFragmentContainerView?.visibility = View.GONE
        binding?.backButton?.visibility = View.GONE
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        sheetBehavior.isDraggable = false
        binding?.bottomSheet?.bottomSheetDragHandle?.visibility = View.GONE
    }

    /**
     * Applies a top inset once the sheet's top section has been laid out. Callers pass the status
     * bar height, 0, or the privacy-focus offset, so the value is whatever top space they want
     * kept free.
     */
    private fun initPadding(statusBarHeight: Int) {
        try {
            binding?.bottomSheet?.infoSectionTopContainer?.viewTreeObserver?.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding?.bottomSheet?.infoSectionTopContainer?.viewTreeObserver
                            ?.removeOnGlobalLayoutListener(this)

                        val root = binding?.bottomSheet?.root ?: return
                        val bss = BottomSheetBehavior.from(root)
                        // When expanded, the sheet stops this many pixels below the top.
                        bss.expandedOffset = statusBarHeight

                        val params = binding?.backButton?.layoutParams as ConstraintLayout.LayoutParams
                        // Back button margins become 32 px on the left and the inset plus 32 px on
                        // top.
                        params.setMargins(32, statusBarHeight + 32, 0, 0)
                        binding?.backButton?.layoutParams = params

                        binding?.overlayContainer?.run {
                            setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom)
                        }

                        binding?.mapPremiumView?.run {
                            setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom)
                        }

                        binding?.bottomSheet?.bottomSheetDetails?.run {
                            // Bottom padding is the bottom navigation's height plus 100 px, so the
                            // end of the details can scroll clear of the navigation bar.
                            setPadding(
                                paddingLeft, paddingTop, paddingRight,
                                baseActivity.binding.botNav.height + 100
                            )
                        }

                        // Refits the map to the sheet's new position.
                        updateMapsHeight()
                    }
                }
            )
        } catch (e: Exception) {
            viewModel.sendFirebaseEventForException("AthleteDetailFragment.initPadding()", e)
        }
    }

    internal fun updateMapsHeight() {
        // Screen coordinates: index 1 holds the top edge of the sheet's top section.
        val locationInfosortMapBottomSheet = IntArray(2)
        binding?.bottomSheet?.infoSectionTopContainer?.getLocationOnScreen(locationInfosortMapBottomSheet)

        val layoutParams = binding?.googleMapsFragmentContainerView?.layoutParams as ConstraintLayout.LayoutParams?
        // An unchanged height needs no new layout pass (which would call this again).
        if (layoutParams == null || layoutParams.height == locationInfosortMapBottomSheet[1]) return
        // The map container becomes as tall as the distance from the screen top to that edge; an
        // edge at y = 1200 px makes it 1200 px tall. When the binding is gone, layoutParams is
        // null and the method returned above.
        layoutParams.height = locationInfosortMapBottomSheet[1]
        binding?.googleMapsFragmentContainerView?.layoutParams = layoutParams
        binding?.googleMapsFragmentContainerView?.requestLayout()
    }

    internal fun updateFavoriteVisibilityTextView(splitResultData: SplitResultData?) {
        val screenAthleteDetail = baseActivity.meetingConfig?.global?.screenAthleteDetail

        // All three conditions must hold: no login id, a selected participant other than the login
        // id, and a logged-in-only map. For example, a null login id with a selection hides track
        // info, but a null login id with no selection does not.
        val hideTrackInfo = viewModel.loginId.isNullOrBlank()
                && mapViewModel.selectedParticipantId != viewModel.loginId
                && screenAthleteDetail?.mapVisibility == ScreenAthleteDetail.MapVisibilityState.LOGGED_IN

        binding?.favoriteVisibilityTextView?.run {
            if (hideTrackInfo) {
                text = viewModel.getI18nString(I18N.Key.SCREENATHLETEDETAIL_MESSAGE_LOGGED_IN_ONLY_TRACK)
                visibility = View.VISIBLE
            } else {
                // Otherwise the split result's privacy mode decides. PRIVATE shows its message,
                // SHARED shows one until the key is valid, and any other value or a missing result
                // hides the text.
                when (splitResultData?.trackingPrivacy) {
                    "PRIVATE" -> {
                        text = viewModel.getI18nString(I18N.Key.PRIVACY_MESSAGE_TEXT_PRIVATE)
                        visibility = View.VISIBLE
                    }

                    "SHARED" -> {
                        if (splitResultData.trackingPrivacyKeyValid) {
                            visibility = View.GONE
                        } else {
                            text = viewModel.getI18nString(I18N.Key.PRIVACY_MESSAGE_TEXT_SHARED)
                            visibility = View.VISIBLE
                        }
                    }

                    else -> {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Swaps the splits table for the privacy box. Only the shared mode offers key input and wires
     * the confirm button to the key check.
     */
    internal fun showPrivacyLock(splitResultData: SplitResultData, shared: Boolean) {
        if (shared) {
            binding?.bottomSheet?.privacyKeyConfirmButton?.setOnClickListener(
                AthleteDetailSplitClickListener(this, splitResultData, 1)
            )
            binding?.bottomSheet?.privacyInfoText?.text = viewModel.getI18nString(I18N.Key.PRIVACY_TEXT_SHARED)
            binding?.bottomSheet?.privacyKeyCaption?.visibility = View.VISIBLE
            binding?.bottomSheet?.privacyKeyInputLayout?.visibility = View.VISIBLE
        } else {
            binding?.bottomSheet?.privacyInfoText?.text = viewModel.getI18nString(I18N.Key.PRIVACY_TEXT_PRIVATE)
            binding?.bottomSheet?.privacyKeyCaption?.visibility = View.GONE
            binding?.bottomSheet?.privacyKeyInputLayout?.visibility = View.GONE
            // The error text is hidden only in this branch; the shared branch leaves its
            // visibility as it was.
            binding?.bottomSheet?.privacyKeyErrorText?.visibility = View.GONE
        }
        binding?.bottomSheet?.trackingPrivacyLayout?.visibility = View.VISIBLE
        binding?.bottomSheet?.splitsTableLayout?.visibility = View.GONE
    }

    /**
     * Rebuilds the whole table from the configured columns and the result's splits. The privacy
     * box is hidden first, even when the config is missing and nothing else happens.
     */
    internal fun updateSplitsTable(splitResultData: SplitResultData) {
        binding?.bottomSheet?.trackingPrivacyLayout?.visibility = View.GONE
        val screenAthleteDetail = baseActivity.meetingConfig?.global?.screenAthleteDetail ?: return

        binding?.bottomSheet?.splitsTable?.removeAllViews()

        val headerRow = TableRow(requireContext())
        val cellPadding = resources.getDimension(R.dimen.default_content_padding_small).toInt()

        screenAthleteDetail.splitsTableColumns.forEach {
            val headerCell = MikaTextView(requireContext())
            headerCell.setPadding(cellPadding, cellPadding, cellPadding, cellPadding)

            headerCell.gravity = when (it.textAlignment) {
                SplitsTableColumn.TextAlignment.START -> Gravity.START
                SplitsTableColumn.TextAlignment.CENTER -> Gravity.CENTER
                SplitsTableColumn.TextAlignment.END -> Gravity.END
            }
            headerCell.maxLines = 2
            headerCell.setTextColor(primaryTextColor)
            headerCell.setTypeface(headerCell.typeface, Typeface.BOLD)

            // The header cell first holds the width template, so that its bold paint can measure
            // it. The translated header replaces it afterwards.
            headerCell.text = it.widthTemplate
            val textWidth = if (it.widthTemplate != null) {
                val bounds = Rect()
                headerCell.paint.getTextBounds(it.widthTemplate, 0, it.widthTemplate!!.length, bounds)
                // The width is the template's text bounds plus padding on both sides: a 120 px
                // template with 16 px padding gives 152 px. No template gives 0, meaning no fixed
                // width.
                bounds.width() + (2 * cellPadding)
            } else 0
            // One width is appended per header column each time the table is rebuilt.
            tableWidths.add(textWidth)

            if (tableWidths.last() > 0) {
                headerCell.width = tableWidths.last()
            }
            // The header is translated, and the distance unit placeholder is replaced with the
            // user's unit string.
            headerCell.text = viewModel.getI18nString(it.header)
                .replace(PLACEHOLDER_DIST_UNIT, SharedPrefsManager.getUnitString(requireContext()))
            headerRow.addView(headerCell)
        }
        binding?.bottomSheet?.splitsTable?.addView(headerRow)

        // A null splits list leaves only the header row.
        splitResultData.splits?.forEach { split ->
            val row = TableRow(requireContext())
            screenAthleteDetail.splitsTableColumns.forEachIndexed { index, column ->
                val cell = MikaTextView(requireContext())
                // A body cell takes the width stored at its column index when that width is
                // positive.
                if (tableWidths.size > index && tableWidths[index] > 0) {
                    cell.width = tableWidths[index]
                }
                // Body rows use a quarter of the padding vertically.
                cell.setPadding(cellPadding, cellPadding / 4, cellPadding, cellPadding / 4)

                cell.gravity = when (column.textAlignment) {
                    SplitsTableColumn.TextAlignment.START -> Gravity.START
                    SplitsTableColumn.TextAlignment.CENTER -> Gravity.CENTER
                    SplitsTableColumn.TextAlignment.END -> Gravity.END
                }
                cell.setSingleLine(true)

                // Colours start from the column's default profile and fall back to the screen's
                // background and primary text colour.
                val defaultCellProfile = screenAthleteDetail.getDefaultCellProfile(column.key)
                var cellColor: Int = AppUtils.convertToAndroidColor(
                    defaultCellProfile?.colorBg,
                    backgroundColor
                )
                var textColor: Int = AppUtils.convertToAndroidColor(
                    defaultCellProfile?.colorText,
                    primaryTextColor
                )

                // Each tag's profile for this column overrides background and text separately, in
                // tag order, so for each colour the last matching tag wins.
                split.tags?.forEach { tag ->
                    val cellProfile = screenAthleteDetail.getCellProfile(tag, column.key)
                    if (cellProfile != null) {
                        if (cellProfile.colorBg != null) {
                            cellColor = AppUtils.convertToAndroidColor(cellProfile.colorBg, cellColor)
                        }
                        if (cellProfile.colorText != null) {
                            textColor = AppUtils.convertToAndroidColor(cellProfile.colorText, textColor)
                        }
                    }
                }
                cell.setBackgroundColor(cellColor)
                cell.setTextColor(textColor)

                // Cells of a locked result get a blurred paint; unlocked cells get a software
                // layer instead.
                if (mapViewModel.isPremiumLocked(splitResultData)) {
                    cell.paint.maskFilter =
                        BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL)// Set blur effect programmatically
                } else {
                    cell.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }

                // Keys starting with an underscore are computed columns. Other keys name a split
                // field read by reflection, shown as an en dash when that yields null.
                val cellText = if (column.key.startsWith("_")) {
                    when (column.key) {
                        "_speed" -> {
                            // metersH is metres per hour, so dividing by 1000 gives km/h: 12000
                            // becomes "12.0". With metric units off, the same input becomes 7.5.
                            // String.format uses the default locale, so the decimal separator may
                            // be a comma.
                            val metersH = split.metersH
                            if (metersH != null) {
                                var value = metersH.toDouble()
                                // metres to miles when metric units are disabled
                                if (!SharedPrefsManager.areMetricUnitsEnabled(requireContext()))
                                    value /= 1.609344
                                String.format("%.1f", value / 1000)
                            } else EN_DASH
                        }

                        "_pace" -> {
                            // A missing or zero speed gives an en dash and so never reaches the
                            // division. For example, 12000 m/h gives 300; toLong drops any
                            // fraction, and the unit setting isn't applied here.
                            if ((split.metersH?.toDouble() ?: 0.0) != 0.0) {
                                // seconds per kilometre from metres per hour
                                AppUtils.convertSecondsToTimeString(
                                    (3600000 / split.metersH!!).toLong()
                                )
                            } else EN_DASH
                        }

                        else -> {
                            // Any other underscore key is shown as the key text itself.
                            column.key
                        }
                    }
                } else {
                    split.getFieldByReflection(column.key) ?: EN_DASH
                }

                // The placeholder is replaced in every cell, whether computed or reflected.
                cell.text = cellText.replace(
                    PLACEHOLDER_DIST_UNIT,
                    SharedPrefsManager.getUnitString(requireContext())
                )
                row.addView(cell)
            }
            binding?.bottomSheet?.splitsTable?.addView(row)
        }
        binding?.bottomSheet?.splitsTableLayout?.visibility = View.VISIBLE
    }

    /**
     * Resetting the screen rebuilds the sheet as if the participant had just switched.
     */
    override fun resetScreenView() = setBottomSheetDetails(true)

    /**
     * Returns without launching when the screen config is missing. The split result lookup runs
     * inside the coroutine.
     */
    internal fun setBottomSheetDetails(participantSwitch: Boolean) {
        val screenAthleteDetail = baseActivity.meetingConfig?.global?.screenAthleteDetail ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val splitResultData =
                mapViewModel.selectedParticipantId?.let { viewModel.getLatestSplitResult(it) }
            updateFavoriteVisibilityTextView(splitResultData)
            // The visibility text is updated even with no split result; the sheet itself
            // (privacy lock or splits table) follows the latest split result.
            applyBottomSheetDetails(screenAthleteDetail, participantSwitch)
        }
    }

    /**
     * Each call builds a new observer bound to this split result and event.
     */
    internal fun favoriteIdsObserver(splitResultData: SplitResultData, event: Event): Observer<List<String>> =
        FunctionObserver(FavoriteStateCallback(this, splitResultData, event))

    /**
     * The previous loop is cancelled first. The new one is tied to the view's lifecycle and ends
     * with it.
     */
    internal fun startSponsorImageTimer(delay: Long, sponsorLinks: List<SponsorLink>, index: Int) {
        sponsorImageJob?.cancel(cause = null)

        sponsorImageJob = viewLifecycleOwner.lifecycleScope.launch {
            runSponsorImageTimer(delay, sponsorLinks, index)
        }
    }

    /**
     * The shared view model, the buttons, the map and the premium lock are updated first, then the
     * sheet is rebuilt. An id not registered through initParticipant stops after the lock step
     * with an error log.
     */
    fun selectParticipant(participantId: String) {
        // unselect previously selected participant
        mapViewModel.selectedParticipantId?.let { participantButtonMap[it]?.isSelected = false }

        // select participant
        mapViewModel.selectedParticipantId = participantId
        // Selecting makes the map follow this participant; the my-location button turns that off
        // again.
        mapViewModel.followParticipant = true
        participantButtonMap[participantId]?.isSelected = true

        updateFavoriteVisibilityTextView(viewModel.getLatestSplitResult(participantId))
        googleMapsFragment.updateParticipantSelection(participantId)

        // The own participant goes to disablePremiumLock. For anyone else, only an event whose
        // iapEnabled is explicitly false does too; a missing event or an unset flag goes to
        // enablePremiumLock.
        if (participantId != viewModel.loginId) {
            val event = viewModel.getEventOrDefault(participantId)
            if (event?.iapEnabled != false) {
                enablePremiumLock()
            } else {
                disablePremiumLock()
            }
        } else {
            disablePremiumLock()
        }

        val index = mapViewModel.participantIds.indexOf(participantId)

        if (index < 0 || !participantButtonMap.containsKey(participantId)) {
            Log.e(
                logTag,
                "Error while selecting participant $participantId: index = $index\n" +
                        "participantButtonMap: $participantButtonMap"
            )
            return
        }

        binding?.bottomSheet?.favoritesBarScrollView?.run {
            try {
                // A layout listener scrolls the bar to the button's index after the next layout.
                // One listener is added per selection.
                viewTreeObserver?.addOnGlobalLayoutListener(ScrollFavoritesOnLayout(this, this@AthleteDetailFragment, index))
            } catch (e: IllegalStateException) {
                viewModel.sendFirebaseEventForException("AthleteDetailFragment.selectParticipant(..)", e)
            }
        }

        baseActivity.meetingConfig?.global?.screenAthleteDetail?.run {
            val mapVisibility = mapVisibility
            if (mapVisibility != null && binding != null) {
                // For a public map, or a logged-in user on a logged-in-only map, dragging and the
                // handle are turned back on after any earlier fixed layout.
                if (mapVisibility == ScreenAthleteDetail.MapVisibilityState.PUBLIC
                    || (viewModel.isLoggedIn && mapVisibility == ScreenAthleteDetail.MapVisibilityState.LOGGED_IN)
                ) {
                    BottomSheetBehavior.from(binding!!.bottomSheet.root).isDraggable = true
                    binding!!.bottomSheet.bottomSheetDragHandle.visibility = View.VISIBLE
                }
            }
        }

        // The sheet is rebuilt as a participant switch.
        setBottomSheetDetails(true)
    }

    private suspend fun collectSplitResults() {
        // Each emission is copied with toMap, and so is the button map, so the loop works on
        // snapshots while either map changes.
        viewModel.splitResultsStateFlow.collect { splitResultsMap ->
            splitResultsMap.toMap().let { splitResults ->
                participantButtonMap.toMap().forEach { (participantId, button) ->
                    splitResults[participantId]?.let { splitResult ->
                        button.participantId = splitResult.idParticipant
                        button.setInitials(splitResult.displayNameShort)
                        button.eventKey = splitResult.eventKey
                        // Progress compares the estimated current distance with the track length,
                        // both in km.
                        val distanceKm = splitResult.calculateCurrentEstimatedKm()
                        button.setProgress(
                            distanceKm, AppUtils.calculateTrackLengthKM(splitResult)
                        )

                        // Event colours and the muted look are applied only when the result's
                        // event is found.
                        meetingActivity.meetingConfig?.global?.getEventOrDefault(splitResult.eventKey)
                            ?.let { event ->
                                if (meetingActivity.meetingConfig?.global?.trackingPrivacyEnabled == true) {
                                    button.setMuted(splitResult.isMarkerMuted)
                                }
                                val accColor = event.getColor(15, Color.WHITE)
                                button.setTextColor(accColor)
                                button.setProgressColor(accColor)
                                button.initBackgroundAssets(requireContext())
                            }

                        // Every emission that carries the selected participant re-renders the
                        // sheet, without a participant switch.
                        if (splitResult.idParticipant == mapViewModel.selectedParticipantId) {
                            button.isSelected = true
                            setBottomSheetDetails(false)
                        }

                        // Track groups containing the participant's track are switched on and
                        // refreshed, overriding the stored preference read in subscribeUi.
                        if (mapViewModel.participantIds.contains(splitResult.idParticipant) && splitResult.idTrack != null) {
                            meetingActivity.meetingConfig?.global?.trackGroups?.let {
                                it.forEach { trackGroup ->
                                    if (trackGroup.value.tracks?.contains(splitResult.idTrack) == true) {
                                        mapViewModel.activationStatusMap["_trackgroups${trackGroup.key}"] =
                                            true
                                        mapViewModel.updateTracksForGroup(trackGroup)
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}
