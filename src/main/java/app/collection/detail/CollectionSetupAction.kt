/*
 * Supplies the collection screen's lazily built values and deferred actions as a Function0, with
 * kind picking the branch: themed context, scroll helper, adapter, a background call and its
 * follow-up. Kind 3 creates a kind-4 instance and hands it to AccountViewModel as the action to
 * run.
 */
package app.collection.detail

import android.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import api.SourceResolver
import ui.base.BaseViewModel
import app.ui.binding.CollectionBinding
import app.ui.delegates4.CollectionAdapter
import app.util7.AppUtils
import kotlinx.coroutines.Dispatchers
import scroll.ScrollHelper

/**
 * Lazy values and actions of [CollectionFragment], selected by [kind].
 */
internal class CollectionSetupAction(
    private val screen: CollectionFragment,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> run {
            // The default source uses the fragment's own context; any other source wraps it in
            // that source's theme.
            if (screen.viewModel.sourceId == SourceResolver.defaultSource.key) {
                screen.requireContext()
            } else {
                val source = SourceResolver.findSourceType(screen.viewModel.sourceId)
                val themeResId: Int = source.getThemeResId(screen.requireActivity())
                ContextThemeWrapper(screen.requireContext(), themeResId)
            }
        }
        1 -> run {
            // Needs the binding and reads screen.adapter.value, so it can only run once the view
            // exists.
            val recyclerView: RecyclerView = (screen.binding!! as CollectionBinding).recyclerView
            val adapter: CollectionAdapter = screen.adapter.value
            val sparseIntArray: IntArray = intArrayOf(40, 16)
            ScrollHelper(recyclerView, adapter, dimensions = sparseIntArray)
        }
        2 -> run {
            CollectionAdapter(screen, null, null)
        }
        3 -> run {
            val viewModel: CollectionViewModel = screen.viewModel
            val setup: CollectionSetupAction = CollectionSetupAction(screen, 4)
            val coroutine = AccountViewModel(viewModel, setup, null)
            BaseViewModel.launchScoped(viewModel, Dispatchers.Default, coroutine, 2)
            Unit
        }
        else -> run {
            // Publishes the collection id to the activity under the "collections" key, then posts
            // an empty navigation command.
            AppUtils.dispatchValue(view = screen.requireActivity(), key = "collections", value = screen.viewModel.collectionId, signal = 3)
            AppUtils.getNavigationController(screen).postEmpty()
            Unit
        }
    }
}
