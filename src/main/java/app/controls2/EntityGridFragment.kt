/*
 * Supplies BaseListFragment's hooks for the entity grids: a fragment-scoped ControlsListViewModel,
 * an adapter built once through LambdaDispatcher with adapterKind, and a column width taken from
 * resources. After the base set-up, it collects the view model's items into the adapter for as
 * long as the view exists. Only person clicks navigate.
 */
package app.controls2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.dispatch.LambdaDispatcher
import app.persons.HiltFragment
import app.ui.binding.SearchResultsBinding
import kotlinx.coroutines.launch
import ru.zenvavo.R
import app.errors.AdapterViewHolder
import app.tasks.ActionDispatcher
import app.util7.AppUtils
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.zenvavo.client.model.person.ExtendedPerson
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.core.ui.model.ContentMediaItem

/**
 * The entity grids' common screen: a paged grid whose adapter LambdaDispatcher builds with
 * [adapterKind], filled from the view model's items; a person card opens the person's page.
 */
abstract class EntityGridFragment(private val adapterKind: Int) : HiltFragment<ControlsListViewModel>(), AdapterViewHolder {

    /**
     * ControlsListViewModel reads the "model" argument from its saved state with !!, so the
     * fragment must be created with that argument.
     */
    private val controlsViewModel by viewModels<ControlsListViewModel>()

    /**
     * Built on first use and then kept for the fragment's life, so a recreated view gets the same
     * adapter.
     */
    private val controlsAdapter by lazy { LambdaDispatcher(adapterKind, this).invoke() as AsyncListDifferDelegationAdapter<*> }

    override fun getViewModel(): ControlsListViewModel = controlsViewModel

    override fun getAdapter(): AsyncListDifferDelegationAdapter<*> = controlsAdapter

    /**
     * The item width in px, truncated to a whole number; the base class divides the screen width
     * by it.
     */
    override fun getColumnCount(): Int = resources.getDimension(R.dimen.article_width).toInt()

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): SearchResultsBinding =
        SearchResultsBinding.inflate(layoutInflater, viewGroup)

    override fun onBindView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?) {
        // The base set-up runs first, so the grid has its adapter before any items arrive.
        super.onBindView(layoutInflater, viewGroup, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // A StateFlow hands over its current value at once, so a recreated view is filled
                // immediately; a null value, meaning nothing has loaded yet, shows as an empty
                // grid.
                controlsViewModel.itemsFlow().collect { items ->
                    @Suppress("UNCHECKED_CAST")
                    (controlsAdapter as AsyncListDifferDelegationAdapter<Any?>).items = items.orEmpty()
                }
            }
        }
    }

    /** A person card opens the person's page (key "person_<model>_<slug>"). */
    override fun onPersonClick(person: ExtendedPerson) {
        AppUtils.getNavigationController(this).postScreen(
            FragmentScreen("person_${person.model}_${person.slugUrl}", false, ActionDispatcher(person, 6, null))
        )
    }

    /** The grid shows only person cards. */
    override fun onMediaClick(media: ContentMediaItem, position: Int?) {}

    /**
     * Team and user clicks do nothing in these grids.
     */
    override fun onTeamClick(team: Team) {}

    override fun onUserClick(user: LibUser) {}
}
