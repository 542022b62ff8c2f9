/*
 * Lazily supplies what ChapterListFragment needs, chosen by kind. Kind 3 gives the list view from
 * its binding, 2 the chapter adapter, 1 the branch adapter, 0 the reader view model, and any other
 * kind the host ReaderActivity.
 */
package app.reader

import app.adapters.branchDelegate
import androidx.lifecycle.ViewModelProvider
import app.chapters.ui.ChapterListAdapter
import app.download.adapter.ItemDiffCallback
import app.reader5.ReaderViewModel as MangaReaderViewModel
import app.reader2.ReaderViewModel as NovelReaderViewModel
import app.reader4.ReaderActivity
import app.ui.binding.ListFabBinding
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class ReaderViewModelLambda(
    private val owner: ChapterListFragment,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        3 -> (owner.binding as ListFabBinding).list
        // Built from the view model's compact flag and its shared downloadStates map, the same map
        // ReaderFlowCollector looks holders up in.
        2 -> ChapterListAdapter(owner.viewModel.compactMode, owner, owner, owner.viewModel.downloadStates)
        1 -> {
            AsyncListDifferDelegationAdapter(
                ItemDiffCallback(24),
                branchDelegate(owner, owner)
            )
        }
        0 -> {
            // Only the exact value "manga" selects the manga view model; any other value, or a
            // missing argument, gives the novel one.
            val reader = owner.requireArguments().getString("reader")

            // Resolves the reader view model from the producers of the activity's store, factory and extras
            if (reader == "manga") {
                val viewModelClass = MangaReaderViewModel::class
                // The activity's store, factory and extras; the novel branch reads the same three.
                val store = owner.requireActivity().viewModelStore
                val factory = owner.requireActivity().defaultViewModelProviderFactory
                val extras = owner.requireActivity().defaultViewModelCreationExtras
                // A provider over the activity's store returns the instance already kept there for
                // this class, so the fragment shares the activity's view model and does not create
                // its own.
                ViewModelProvider.create(store, factory, extras)[viewModelClass]
            } else {
                val viewModelClass = NovelReaderViewModel::class
                val store = owner.requireActivity().viewModelStore
                val factory = owner.requireActivity().defaultViewModelProviderFactory
                val extras = owner.requireActivity().defaultViewModelCreationExtras
                ViewModelProvider.create(store, factory, extras)[viewModelClass]
            }
        }
        else -> owner.requireActivity() as ReaderActivity
    }
}
