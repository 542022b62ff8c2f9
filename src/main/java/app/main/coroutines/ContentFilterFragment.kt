package app.main.coroutines

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.dispatch.LambdaDispatcher
import app.ui.binding.ToolbarListBinding
import ui.base.BaseFragment

/**
 * The content-filter screen (MainScreenFragmentFactory kind 16): a toolbar over the list of filter chips
 * (hidden sources and genres) kept in the app preferences; the save action sends them with
 * SaveGenreFiltersCoroutine (ActionClickListener kind 1), the close action leaves the page (kind 0).
 */
class ContentFilterFragment : BaseFragment<ToolbarListBinding>() {

    val viewModel by viewModels<ContentFilterViewModel>()

    /** The chips' adapter, built on first use (LambdaDispatcher kind 8); FilterStateCollector kind 2 fills it. */
    val adapter: Lazy<Any?> = lazy(LambdaDispatcher(8, this))

    /** Hidden while the filters are saved (BoundFunctionAdapter kind 3). GUESS: the list's content layout. */
    val bottomBar: View
        get() = binding.contentLayout

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ToolbarListBinding {
        return ToolbarListBinding.inflate(inflater, container)
    }

    /** Leaves the screen (ActionClickListener kind 0). */
    fun close() = closePage()
}
