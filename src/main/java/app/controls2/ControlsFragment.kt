package app.controls2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bookmarks.adapter.ItemAdapter
import app.dispatch.LambdaDispatcher
import app.persons.HiltFragment
import app.ui.binding.SearchResultsBinding
import kotlinx.coroutines.launch
import ru.zenvavo.R

/**
 * The publishers list (the "model" argument names the entity, "publisher" from the drawer): a paged
 * grid of media-type buttons, built by LambdaDispatcher kind 26.
 */
class ControlsFragment : HiltFragment<ControlsListViewModel>() {

    private val controlsViewModel by viewModels<ControlsListViewModel>()

    private val controlsAdapter by lazy { LambdaDispatcher(26, this).invoke() as ItemAdapter<*> }

    override fun getViewModel(): ControlsListViewModel = controlsViewModel

    override fun getAdapter(): ItemAdapter<*> = controlsAdapter

    override fun getTitleResId(): Int = R.string.nav_publishers

    override fun getColumnCount(): Int = resources.getDimension(R.dimen.article_width).toInt()

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): SearchResultsBinding =
        SearchResultsBinding.inflate(layoutInflater, viewGroup)

    override fun onBindView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?) {
        super.onBindView(layoutInflater, viewGroup, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                controlsViewModel.itemsFlow().collect { items ->
                    @Suppress("UNCHECKED_CAST")
                    (controlsAdapter as ItemAdapter<Any?>).items = items.orEmpty()
                }
            }
        }
    }
}
