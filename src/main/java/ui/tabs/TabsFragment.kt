/*
 * Shows one tab's list in a refreshable RecyclerView, with its data held by a view model shared
 * through the parent fragment. onBindView fetches the tab's holder, starts its first load once,
 * and sets up the list. It then observes the holder's retry trigger and shared flow for the view's
 * lifetime. The view model owner, tab id, adapter and decoration all come from TabLazyFactory, and
 * the decoration is released when the view goes.
 */
package ui.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.comments2.MultiCallback
import app.db.CallbackDispatcher
import app.detail.ScrollListener
import app.menus.CallbackWrapper
import ui.base.BaseFragment
import app.ui.binding.RefreshableListBinding
import app.ui.task.ActionTask as ViewCallback
import kotlinx.coroutines.launch
import ru.zenvavo.R
import scroll.ScrollHelper
import util.thread.dp
import util.recycler.configure
import app.work.data.resolveColor

class TabsFragment :
    BaseFragment<RefreshableListBinding>() {

    /**
     * ownerProducer returns the parent fragment, so all tabs of one parent share this view model.
     */
    val viewModel: TabsViewModel by viewModels(ownerProducer = TabLazyFactory<ViewModelStoreOwner>(this, 0))

    val tabId: Int by lazy(TabLazyFactory<Int>(this, 1))

    /** The same tab id, as the refresh listener reads it. */
    val tabIndex: Int get() = tabId

    val adapter: TabsAdapter by lazy(TabLazyFactory<TabsAdapter>(this, 2))

    lateinit var decoration: ScrollHelper

    val callback = ViewCallback(11, this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        RefreshableListBinding.inflate(inflater, container)

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val holder = viewModel.tabs[tabId]
        // pending stays set on the holder, so a recreated view skips startLoad as long as tabs
        // returns the same holder.
        if (!holder.pending) {
            holder.pending = true
            holder.startLoad(false)
        }
        // Assigned before configure uses it and before onDestroyView releases it. Calling
        // onDestroyView without an earlier onBindView would throw.
        decoration = TabLazyFactory<ScrollHelper>(this, 3)()
        with(binding!!) {
            val progressBackground = resolveColor(requireContext(), 2130968864)
            refreshLayout.setProgressBackgroundColorSchemeColor(progressBackground)
            refreshLayout.setColorSchemeColors(resolveColor(requireContext(), 2130968902))
            refreshLayout.setBackgroundColor(resolveColor(requireContext(), 2130968876))
            refreshLayout.setOnRefreshListener(MultiCallback(18, this@TabsFragment))
            recyclerView.configure(
                resources.getDimension(R.dimen.item_image_width).toInt(),
                decoration,
            )
            val pad = 8.dp
            recyclerView.updatePadding(left = 6.dp, top = pad, right = 6.dp)
            // Lets items scroll through the 8dp top padding and 6dp side padding. The bottom
            // padding is left as it is.
            recyclerView.clipToPadding = false
            recyclerView.addOnScrollListener(ScrollListener(this@TabsFragment, recyclerView.layoutManager))
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
            holder.retryTrigger.observe(
                viewLifecycleOwner,
                CallbackWrapper(29, CallbackDispatcher(12, this@TabsFragment)),
            )

            val lifecycleOwner = viewLifecycleOwner
            // Collection runs in the view's lifecycle scope, so it is cancelled when the view is
            // destroyed.
            lifecycleOwner.lifecycleScope.launch {
                TabLifecycleCollector(
                    owner = lifecycleOwner,
                    sharedFlow = holder.sharedFlow,
                    fragment = this@TabsFragment,
                ).collectWhenCreated()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        decoration.release()
    }
}
