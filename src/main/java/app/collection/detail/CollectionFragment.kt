package app.collection.detail

import scroll.ScrollHelper
import ru.zenvavo.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.dialog.CommentDialogFragment as ReportDialogFragment
import app.search3.ResultListener
import app.ui.binding.CollectionBinding
import app.ui.delegates4.CollectionAdapter
import kotlinx.coroutines.launch
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.ui.collections.data.model.ExtendedCollection
import app.hilt.HiltBindingFragment as BaseFragment

/**
 * The collection screen: one collection with its author, follow, vote, comments and report
 * buttons, and its blocks of titles and persons. The view model loads it from "collectionId" and
 * "sourceId" of the arguments.
 */
class CollectionFragment : BaseFragment<CollectionBinding>(), ResultListener {

    val viewModelLazy = viewModels<CollectionViewModel>()

    val viewModel: CollectionViewModel
        get() = viewModelLazy.value

    /** The context of the collection's source: its own theme when it is not the default source. */
    @Suppress("UNCHECKED_CAST")
    val themedContext = lazy(CollectionSetupAction(this, 0)) as Lazy<Context>

    @Suppress("UNCHECKED_CAST")
    val adapter = lazy(CollectionSetupAction(this, 2)) as Lazy<CollectionAdapter>

    val scrollHelper = lazy(CollectionSetupAction(this, 1))

    /**
     * Run once a new list of blocks is committed: the spacing of the rows depends on their
     * neighbours, so the decorations are measured again.
     */
    val loadListener = Runnable { binding.recyclerView.invalidateItemDecorations() }

    fun collectionModel(): CollectionViewModel = viewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CollectionBinding =
        CollectionBinding.inflate(inflater.cloneInContext(themedContext.value), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        binding.layoutToolbar.setNavigationOnClickListener(CollectionMenuClickListener(this, 3))
        binding.recyclerView.adapter = adapter.value
        // A grid of catalog-card width; the span helper gives the cover cards one cell, other rows the whole row.
        recycler.ContinuationRunner.setup(binding.recyclerView, resources.getDimensionPixelSize(R.dimen.catalog_grid_item_width), scrollHelper.value as ScrollHelper)
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch { collectWhileCreated(owner, viewModel.collectionState, this@CollectionFragment) }
        owner.lifecycleScope.launch {
            for (toast in viewModel.events) {
                CollectionContentCollector(this, this@CollectionFragment, 1).emit(toast)
            }
        }
    }

    /** Shows the score of [vote] and which way the user voted (1 up, -1 down). */
    fun updateVoteState(vote: VoteData) {
        binding.votesButton.text = (vote.up - vote.down).toString()
        binding.voteUpButton.isChecked = vote.user == 1
        binding.voteDownButton.isChecked = vote.user == -1
    }

    /** Shows the follower count of [extended] and whether the user follows it. */
    fun updateFavoriteButton(extended: ExtendedCollection) {
        binding.favoriteButton.text = extended.followersCount.toString()
        binding.favoriteButton.isChecked = extended.isLiked
    }

    override fun onProgress(totalCount: Int, progress: Any?) = Unit

    /** The collection as its editor saved it (sent under this screen's tag): the screen shows it. */
    override fun onResult(event: Any) {
        viewModel.collectionState.value = event as ExtendedCollection
    }

    /** The report dialog for this collection. */
    fun showReportDialog() {
        val bundle = Bundle()
        bundle.putLong("targetId", viewModel.collectionId)
        bundle.putString("type", "collection")
        bundle.putString("model", "collections")
        bundle.putString("reportableType", "collection")
        val dialog = ReportDialogFragment()
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "ReportDialog")
    }
}
