/*
 * Checks a typed privacy key with the server on the calling thread, then switches to the view's
 * lifecycle scope to unlock the tracking details or show the error text. A matching answer stores
 * the key in viewModel before the UI changes, and the online status depends on whether the host
 * could be resolved.
 */
package de.cyverix.app.map.widget

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.SplitResultList
import de.cyverix.app.common.dom.SplitsRequestBody
import java.net.UnknownHostException
import kotlinx.coroutines.launch

/**
 * Privacy lock logic for the athlete detail bottom sheet. Handles validating the entered privacy
 * key against the server and updating the UI accordingly.
 */

internal fun AthleteDetailFragment.validatePrivacyKey(
    splitResultData: SplitResultData,
    input: String
) {
    try {
        val requestBody = SplitsRequestBody(splitResultData.idParticipant, input)
        val call = apiClient.getSplits(splitResultData.idMeeting, requestBody)
        // execute() waits for the server's answer, so the caller blocks here; a null call leaves
        // response null.
        val response = call?.execute()
        val resultList = if (validResponse(response)) {
            gson.fromJson<SplitResultList>(response!!.body()!!.string(), SplitResultList::class.java).results
        } else null
        // Only the first result counts, so an empty list ends in the error branch just as a
        // rejected response does.
        val updatedResult = resultList?.firstOrNull()
        if (updatedResult != null && updatedResult.idParticipant == splitResultData.idParticipant
            && updatedResult.trackingPrivacyKeyValid
        ) {
            viewModel.addPrivacyKey(splitResultData.idParticipant, input)
            viewLifecycleOwner.lifecycleScope.launch {
                applyPrivacyUnlock(updatedResult)
            }
        } else {
            // A wrong key (or no answer) shows the error; a valid one never does.
            viewLifecycleOwner.lifecycleScope.launch { showPrivacyKeyError() }
        }
        // Reached for valid and wrong keys alike, because getting this far means the host was
        // resolved.
        viewModel.setOnlineStatus(true)
    } catch (e: UnknownHostException) {
        Log.w(tag, "Could not download SplitResults. Retrying...")
        viewModel.setOnlineStatus(false)
    }
}

private fun AthleteDetailFragment.applyPrivacyUnlock(splitResultUpdate: SplitResultData) {
    updateSplitsTable(splitResultUpdate)
    mapViewModel.followParticipant = true

    // The splits table and follow flag above change even when the view is gone, but the steps
    // below need the binding.
    val binding = this.binding ?: return
    updateFavoriteVisibilityTextView(splitResultUpdate)
    binding.bottomSheet.trackingPrivacyLayout.visibility = View.GONE
    meetingActivity.hideKeyboard(binding.bottomSheet.privacyKeyEditText)
    resetPosition?.let {
        BottomSheetBehavior.from(binding.bottomSheet.root).state = it
    }
    // Cleared after use so the saved sheet state is restored only once.
    resetPosition = null
    binding.bottomSheet.infoSectionScrollView.fullScroll(View.FOCUS_UP)
}

private fun AthleteDetailFragment.showPrivacyKeyError() {
    binding?.bottomSheet?.privacyKeyErrorText?.visibility = View.VISIBLE
}
