/*
 * Shows a padded list of persons backed by FranchiseViewModel, with click handlers that post
 * navigation screens keyed by each item's id, slug or timestamp. onBindView starts collecting the
 * view model's item flow through LifecycleCollector. onPersonLoading launches at most one
 * LoadPersonCoroutine at a time, tracked in the view model's loadJob.
 */
package app.persons

import androidx.lifecycle.MutableLiveData
import app.persons.HiltFragment
import app.ui.binding.SearchResultsBinding
import app.dispatch.LambdaDispatcher
import util.thread.DimensionUtils
import app.bookmarks.adapter.DelegateCallback
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zenvavo.client.R
import ru.zenvavo.client.model.person.ExtendedPerson
import app.errors.AdapterViewHolder
import app.fragments.UserFragmentFactory
import app.tasks.ActionDispatcher
import app.util7.AppUtils
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.core.ui.model.ContentMediaItem

class PersonFragment: HiltFragment<FranchiseViewModel>(), AdapterViewHolder {

    override fun getViewModel(): FranchiseViewModel {
        return franchiseViewModel
    }

    /**
     * The view model is scoped to this fragment rather than its view, so loadJob and the item flow
     * persist when the view is recreated.
     */
    private val franchiseViewModel by viewModels<FranchiseViewModel>()

    /**
     * Built on first access and cast to the list adapter type, so getAdapter returns the same
     * instance every time.
     */
    private val personAdapter by lazy { LambdaDispatcher(27, this).invoke() as AsyncListDifferDelegationAdapter<PersonModel> }

    override fun getAdapter(): AsyncListDifferDelegationAdapter<PersonModel> {
        return personAdapter
    }

    override fun getTitleResId(): Int {
        return R.string.nav_franchises
    }

    /**
     * Returns the article_width dimension in pixels, truncated toward zero; for example, 180.7
     * becomes 180.
     */
    override fun getColumnCount(): Int {
        return resources.getDimension(R.dimen.article_width).toInt()
    }

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): SearchResultsBinding {
        return SearchResultsBinding.inflate(layoutInflater, viewGroup)
    }

    override fun onBindView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?) {
        super.onBindView(layoutInflater, viewGroup, savedInstanceState)

        // All four sides get 6 dp of padding, each converted to pixels.
        val topPadding = DimensionUtils.dpToPx(6)
        val bottomPadding = DimensionUtils.dpToPx(6)
        binding.recyclerView.updatePadding(top = topPadding, left = DimensionUtils.dpToPx(6), right = DimensionUtils.dpToPx(6), bottom = bottomPadding)

        val stateFlow = this.franchiseViewModel.itemsFlow()
        val activity = requireActivity()
        // Collection is scoped to the fragment view and, within it, follows the activity's
        // lifecycle through repeatOnLifecycle(CREATED).
        viewLifecycleOwner.lifecycleScope.launch {
            val collector = LifecycleCollector(activity, stateFlow, this@PersonFragment)

            collector.collect()
        }
    }

    override fun onPersonLoading(
        person: ExtendedPerson,
        loading: MutableLiveData<Boolean>,
        callback: DelegateCallback
    ) {
        // A tap while a load is still active is ignored, while a finished or cancelled job lets a
        // new one start.
        val job = this.franchiseViewModel.loadJob
        if (job != null && job.isActive) {
            return
        } else {
            // Launched on the Default dispatcher in the view model's scope; LoadPersonCoroutine
            // switches to the main thread only for its callback.
            var myJob = BaseViewModel.launchScoped(
                viewModel = this.franchiseViewModel,
                dispatcher = Dispatchers.Default
            ) {
                LoadPersonCoroutine(loading, franchiseViewModel, person, callback).run()
            }
            // Stored on the view model so the active-job check above sees it on the next tap.
            this.franchiseViewModel.loadJob = myJob
        }
    }

    /**
     * The screen key uses the media timestamp, and the clicked position is passed on with the
     * media.
     */
    override fun onMediaClick(media: ContentMediaItem, position: Int?) {
        AppUtils.getNavigationController(this).postScreen(
            FragmentScreen("preview_${media.timestamp}", false, ActionDispatcher(media, 2, position))
        )
    }

    /**
     * The key combines model and slugUrl, so persons sharing a slug but differing in model get
     * separate screen keys.
     */
    override fun onPersonClick(person: ExtendedPerson) {
        AppUtils.getNavigationController(this).postScreen(
            FragmentScreen("person_${person.model}_${person.slugUrl}", false, ActionDispatcher(person, 6, null))
        )
    }

    override fun onTeamClick(team: Team) {
        AppUtils.getNavigationController(this).postScreen(
            FragmentScreen("team_${team.id}", false, ActionDispatcher(team, 4, null))
        )
    }

    /**
     * Profile screens are keyed by user id and built through UserFragmentFactory instead of
     * ActionDispatcher.
     */
    override fun onUserClick(user: LibUser) {
        AppUtils.getNavigationController(this).postScreen(
            FragmentScreen("profile_${user.id}", false, UserFragmentFactory(user, 1))
        )
    }
}
