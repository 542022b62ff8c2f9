/*
 * Builds a profile screen whose user, points and loading state live in the activity-scoped
 * SessionViewModel, so other fragments of the same activity see the same state. onViewCreated
 * hides the loading view, forwards loadingFlow to loading(), and starts two view-lifecycle
 * collectors that bind user and points updates. Pull-to-refresh is allowed only when no points
 * have been loaded yet.
 */
package fragment

import ui.base.BaseViewModel.Companion.launchWithLoading
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zenvavo.client.model.user.LibUserExtended
import app.main.events.ResyncOperation
import app.main.events.SessionViewModel

class ProfileFragment : ProfileLegacyFragment () {
    private val viewModel: SessionViewModel by activityViewModels()

    /**
     * Returns the latest userState snapshot without suspending, which is null until a user has
     * been stored.
     */
    override fun currentUser(): LibUserExtended? = getProfileViewModel().userState.value

    fun getProfileViewModel(): SessionViewModel {
        return viewModel
    }

    override fun reloadUser() {
        val sessionViewModel = getProfileViewModel()
        // ResyncOperation runs on Dispatchers.Default while loadingFlow reports loading.
        sessionViewModel.launchWithLoading(sessionViewModel.loadingFlow, Dispatchers.Default) {
            ResyncOperation(sessionViewModel)()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.loadingView.isVisible = false

        with(getProfileViewModel()) {
            loadingFlow.observe(viewLifecycleOwner) {
                loading(it)
            }

            // Using viewLifecycleOwner ties each collector to the view, so collection stops when
            // the view is destroyed even if the fragment is kept.
            val userOwner = viewLifecycleOwner
            userOwner.lifecycleScope.launch {
                LifecycleUserCoroutine(userOwner, userState, this@ProfileFragment).run(this)
            }

            val pointsOwner = viewLifecycleOwner
            pointsOwner.lifecycleScope.launch {
                LifecyclePointsCoroutine(pointsOwner, pointsState, this@ProfileFragment).run(this)
            }
        }

        // This is checked only at view creation; later points emissions do not pass through this
        // call.
        isDraggable(getProfileViewModel().pointsState.value == null)
    }

    /** Pull-to-refresh (dragging the page down) is allowed only while [draggable]. */
    fun isDraggable(draggable: Boolean) {
        binding.swipeRefresh.isEnabled = draggable
    }
}
