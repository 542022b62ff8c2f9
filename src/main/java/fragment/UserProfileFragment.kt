/*
 * Shows a user profile backed by ProfileViewModel. onViewCreated sets the visibility of the action
 * row and edit button, then collects userState, pointsState and the event flow through
 * UserProfileCollector kinds 0, 1 and 2, which redraw the screen as values arrive. reloadUser
 * starts the refresh coroutine, and showConfirmDialog asks before a friendship change. onResult
 * merges an Ignore chosen elsewhere back into userState.
 */
package fragment

import ui.base.BaseViewModel.Companion.launchWithLoading
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.menus.CallbackWrapper
import app.progress.handleProgress
import app.search3.ResultListener
import app.ui.binding.FragmentUserProfileBinding
import fragment.FriendStateAction as FetchCategoriesContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.client.model.user.Ignore
import ru.zenvavo.client.model.user.LibUserExtended
import ru.zenvavo.ui.main.MainActivity

class UserProfileFragment : ProfileBaseFragment(), ResultListener {
    val viewModel: ProfileViewModel by viewModels()

    override fun reloadUser() {
        val vm = viewModel
        // A new refresh launches only when no job exists or the previous one is no longer active,
        // so repeated calls while loading start no duplicate request.
        val job = vm.job
        if (job == null || !job.isActive) {
            vm.job = vm.launchWithLoading(Dispatchers.IO, RefreshUserCoroutine(vm))
        }
    }

    override fun currentUser(): LibUserExtended? {
        return viewModel.userState.value as LibUserExtended?
    }

    fun showConfirmDialog(userId: Long, username: String, action: Int) {
        // Action 2 picks the friends prompt and a FriendActionTask. Any other action picks the
        // pending prompt and a FetchCategoriesContinuation carrying that action, and only -1
        // switches the dialog style.
        com.bumptech.glide.d_2.p0(
            requireActivity(),
            getString(
                if (action == 2) R.string.confirm_user_run_to_friends
                else R.string.confirm_user_run_to_pending,
                username
            ),
            if (action == 2) R.string.confirm_user_run_to_friends_action
            else R.string.confirm_user_run_to_pending_action,
            // dialog style resources
            if (action == -1) 2132017913 else 2132017911,
            null,
            if (action == 2) FriendActionTask(this, userId, 2) else FetchCategoriesContinuation(this, userId, action), 28
        )
    }

    /**
     * Passing true shows the spinner and clears the action button's text and icon. Passing false
     * only hides the spinner; the text and icon come back when the kind-0 collector next binds a
     * user.
     */
    fun setActionLoading(enabled: Boolean) {
        val binding = this.binding as FragmentUserProfileBinding
        binding.progressBarAction.visibility = if (enabled) View.VISIBLE else View.GONE
        if (enabled) {
            val btn = binding.buttonAction
            btn.text = null
            btn.icon = null
        }
    }

    override fun shouldShowBottomNav(): Boolean {
        return true
    }

    override fun onResult(event: Any) {
        // Any event other than an Ignore throws ClassCastException here.
        val ignore = event as Ignore
        // a copy of the current user with the new ignore, so the state flow emits it
        viewModel.userState.update { user ->
            user?.copy(ignore = ignore)
        }
    }

    override fun onProgress(event: Int, progress: Any?) {
        // The event code is ignored; only the progress value is handled.
        handleProgress(progress)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding as FragmentUserProfileBinding
        // The action row shows only for a signed-in user viewing someone else's profile; settings
        // (buttonEdit) shows only on one's own profile.
        binding.layoutActions.visibility = if (viewModel.authManager.isAuthenticated() && !viewModel.isOwnProfile()) View.VISIBLE else View.GONE
        binding.buttonEdit.visibility = if (viewModel.isOwnProfile()) View.VISIBLE else View.GONE
        viewModel.liveData.observe(viewLifecycleOwner, CallbackWrapper(::loading))
        viewModel.loadingState.observe(viewLifecycleOwner, CallbackWrapper(::setStatusLoading))
        val userFlow = viewModel.userState
        val userOwner = viewLifecycleOwner
        // repeatOnLifecycle(CREATED) on the view lifecycle restarts each collection when the view
        // reaches CREATED and cancels it when the view is destroyed. This way no collector touches
        // a dead binding.
        userOwner.lifecycleScope.launch {
            userOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                userFlow.collect(UserProfileCollector(this, this@UserProfileFragment, 0))
            }
        }
        val statsFlow = viewModel.pointsState
        val statsOwner = viewLifecycleOwner
        statsOwner.lifecycleScope.launch {
            statsOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                statsFlow.collect(UserProfileCollector(this, this@UserProfileFragment, 1))
            }
        }
        val eventFlow = viewModel.eventFlow()
        val eventOwner = viewLifecycleOwner
        eventOwner.lifecycleScope.launch {
            eventOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                eventFlow.collect(UserProfileCollector(this, this@UserProfileFragment, 2))
            }
        }
        // Both spinners start on. A null user emission leaves them up, and the kind-0 collector
        // sets the action button's text and icon once a user arrives.
        setLoading(true)
        setActionLoading(true)
    }
}
