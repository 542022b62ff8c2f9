package app.main.coroutines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.dispatch.LambdaDispatcher
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ToolbarListBinding
import app.ui.widget.ButtonFactory
import ru.zenvavo.R
import app.hilt.HiltBindingFragment as BaseFragment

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

    /**
     * The toolbar's back leaves, the save button (in the toolbar's content layout) sends the filters,
     * and the list shows the chips. The chip rows, toasts and saved events come from the view model's
     * flows through the List/Toast/FilterUpdate lifecycle launchers, while the view exists.
     */
    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        binding.toolbar.title = getString(R.string.content_filter_title)
        binding.toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_24)
        binding.toolbar.setNavigationOnClickListener(ActionClickListener(this, 0))
        binding.refreshLayout.isEnabled = false
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter.value as RecyclerView.Adapter<*>
        val save = ButtonFactory.createButton(requireContext())
        save.text = getString(R.string.action_save)
        save.setOnClickListener(ActionClickListener(this, 1))
        binding.contentLayout.addView(save)
        viewModel.loadingState.observe(viewLifecycleOwner) { loading -> bottomBar.isVisible = loading != true }
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch { ListLifecycleLauncher(owner, viewModel.items, this@ContentFilterFragment)(this) }
        owner.lifecycleScope.launch { ToastLifecycleLauncher(owner, viewModel.toasts, this@ContentFilterFragment)(this) }
        owner.lifecycleScope.launch { FilterUpdateLifecycleLauncher(owner, viewModel.savedEvents, this@ContentFilterFragment)(this) }
    }
}
