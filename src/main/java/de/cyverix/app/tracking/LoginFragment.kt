package de.cyverix.app.tracking

import de.cyverix.app.favorites.FavoritesClickListener
import de.cyverix.app.leaderboard.LeaderboardClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import de.cyverix.app.common.MeetingBaseFragment
import de.cyverix.app.common.data.FavoriteData
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.modules.TrackingModule
import de.cyverix.app.common.network.findParticipants
import de.cyverix.app.common.widget.MikaEditText
import de.cyverix.app.databinding.FragmentLoginBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The login of the tracking module (My Race): a participant logs in with the bib or participant
 * id and the last name, which the results server's participants must confirm. The inputs may be
 * prefilled by the arguments "login_id" and "lastname".
 */
class LoginFragment : MeetingBaseFragment() {

    private var _binding: FragmentLoginBinding? = null
    val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        moduleName = "tracking"
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val module = meetingActivity.meetingConfig?.getModuleByName(moduleName) as? TrackingModule
        binding.toolbar.title.text = viewModel.getI18nString(module?.captionTile)
        binding.loginDescription.text = viewModel.getI18nString(I18N.Key.LOGIN_DESCRIPTION)
        binding.loginInput1.hint = viewModel.getI18nString(I18N.Key.LOGIN_INPUT_ID)
        binding.loginInput2.hint = viewModel.getI18nString(I18N.Key.LOGIN_INPUT_LASTNAME)
        binding.loginButton.text = viewModel.getI18nString(I18N.Key.LOGIN_BUTTON)
        arguments?.getString("login_id")?.let { binding.loginInput1.setText(it) }
        arguments?.getString("lastname")?.let { binding.loginInput2.setText(it) }
        binding.progressBarHolder.addView(ProgressBar(requireContext()))

        binding.loginInput1.setOnClickListener(FavoritesClickListener(3, this, binding.loginInput1))
        binding.loginInput2.setOnClickListener(FavoritesClickListener(3, this, binding.loginInput2))
        module?.let { trackingModule -> binding.loginButton.setOnClickListener(LeaderboardClickListener(3, trackingModule, this)) }
        meetingActivity.checkMenu(moduleName!!)
    }

    /** Looks the inputs up among the meeting's participants; logs in the one they name. */
    private fun login(module: TrackingModule) {
        val meetingId = viewModel.meetingId ?: return
        val loginId = binding.loginInput1.text?.toString()?.trim().orEmpty()
        val lastName = binding.loginInput2.text?.toString()?.trim().orEmpty()
        meetingActivity.hideKeyboard(binding.loginInput2)
        if (loginId.isEmpty() || lastName.isEmpty()) {
            showLoginError()
            return
        }
        val app = meetingActivity.mikaApplication
        binding.loginButton.isEnabled = false
        binding.progressBarHolder.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            val participant = withContext(Dispatchers.IO) { app.findParticipants(meetingId, loginId) }
                ?.firstOrNull { isNamedBy(it, loginId, lastName) }
            binding.progressBarHolder.visibility = View.GONE
            binding.loginButton.isEnabled = true
            if (participant == null) showLoginError() else onLoggedIn(meetingId, participant)
        }
    }

    /** The id is the bib or the participant id; the last name is the display name's last word. */
    private fun isNamedBy(participant: SplitResultData, loginId: String, lastName: String): Boolean =
        (participant.idParticipant == loginId || participant.bib == loginId) &&
            participant.displayName?.trim()?.split(Regex("\\s+"))?.last().equals(lastName, ignoreCase = true)

    private fun showLoginError() {
        binding.loginInput2.error = viewModel.getI18nString(I18N.Key.LOGIN_ERROR)
    }

    /**
     * Stores the login of the meeting and follows it as a favorite (the logout removes both), then
     * opens My Race, which asks for favorite pushes when the module wants it and none is chosen yet.
     */
    private fun onLoggedIn(meetingId: String, participant: SplitResultData) {
        val participantId = participant.idParticipant
        meetingActivity.meetingPrefsRepository.setLogin(meetingId, participantId)
        meetingActivity.favoritesRepository.storeFavorite(
            FavoriteData(participantId, meetingId, participant.displayName, participant.displayNameShort, participant.club, participant.eventKey)
        )
        viewModel.requestSplitCalls(participantId)
        if (viewModel.meetingPrefs?.favoritesPush == true) {
            meetingActivity.notificationsRepository?.let {
                it.subscribeFavorite(meetingId, participantId)
                it.subscribeLogin(meetingId)
            }
        }
        // The login screen shows the tracking module too, so only a forced reload leaves it.
        meetingActivity.navigateTo(moduleName!!, popBackStack = true, forceReload = true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /** A tap on an input: its error note goes. */
        @JvmStatic
        fun onInputActionClick(fragment: LoginFragment, input: MikaEditText, view: View) {
            input.error = null
        }

        /** The login button of the tracking module's login. */
        @JvmStatic
        fun onModuleClick(module: TrackingModule, fragment: LoginFragment, view: View) {
            fragment.login(module)
        }
    }
}
