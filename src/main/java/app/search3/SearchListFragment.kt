/*
 * Builds a swipe-to-refresh list screen tied to one tab of a shared search view model. onBindView
 * first sets up the RecyclerView: layout and span count, padding, a paging scroll listener, then
 * the adapter. It then sets the refresh colours and listener, calls onContentReady, and subscribes
 * to the tab's retry trigger and event flow for the view's lifecycle. Subclasses supply the view
 * model and the adapter, and onDestroyView releases the ScrollHelper.
 */
package app.search3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.collection.edit.ObserverAdapter
import app.comments2.MultiCallback
import app.db.CallbackDispatcher
import app.detail.ScrollListener
import app.session.UiEventCollector
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.ui.binding.RefreshableListBinding
import recycler.ContinuationRunner as RecyclerLayouts
import scroll.ScrollHelper
import app.ui.task.ActionTask
import app.work.data.ThemeAttrs
import kotlinx.coroutines.launch
import ui.base.BaseFragment
import util.thread.DimensionUtils

/**
 * Базовый фрагмент для списка с прокруткой.
 *
 * @param VM ViewModel, наследующая SearchController.
 */
abstract class SearchListFragment<VM : SearchController, T> : BaseFragment<RefreshableListBinding>() {

    /**
     * Set only in onBindView when the listener is attached, so pull-to-refresh can reset it.
     */
    private var scrollListener: ScrollListener? = null

    /** The list's paging listener while the view exists (reset before a reload). */
    val paginator: ScrollListener? get() = scrollListener

    /**
     * -1 means no override, so onBindView takes the count from a dimension resource instead.
     */
    open val spanCount: Int = -1

    /**
     * Read from the fragment arguments on first access, and requireArguments throws if none were
     * set; it picks this fragment's entry in the view model's items.
     */
    val tabId by lazy { requireArguments().getInt("tabId") }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ) = RefreshableListBinding.inflate(inflater, parent)

    abstract fun getViewModel(): VM

    private val retryCallback = ActionTask(21, this)

    /** Run after each new page list is committed to the adapter (see [listAdapter]). */
    val commitCallback: Runnable get() = retryCallback

    /** The adapter the list was given (createAdapter's instance). */
    @Suppress("UNCHECKED_CAST")
    fun listAdapter(): AsyncListDifferDelegationAdapter<Any?> = binding!!.recyclerView.adapter as AsyncListDifferDelegationAdapter<Any?>

    abstract fun createAdapter(): AsyncListDifferDelegationAdapter<*>

    open fun onContentReady() = Unit


    /**
     * Lazy so createAdapter runs once; the ScrollHelper and the RecyclerView both get this same
     * instance.
     */
    private val createdAdapter: AsyncListDifferDelegationAdapter<*> by lazy { createAdapter() }

    /**
     * Builds from binding on first access, so it must not be touched before the view is bound;
     * onDestroyView releases it.
     */
    open val adapter: ScrollHelper by lazy {
        ScrollHelper(binding!!.recyclerView, createdAdapter, intArrayOf(40))
    }

    override fun onBindView(inflater: LayoutInflater, parent: ViewGroup?, args: Bundle?) {

        binding!!.recyclerView.let {

            // An overridden spanCount is used as is; otherwise the dimension value is truncated,
            // e.g. 2.0 gives 2.
            RecyclerLayouts.setup(it, if (spanCount != -1) {
                spanCount
            } else {
                resources.getDimension(2131165271).toInt()
            }, adapter, 4)


            DimensionUtils.dpToPx(6).let { r ->
                it.setPadding(
                    r, r, r, r
                )
            }

            // Read after setup so the scroll listener gets the layout manager that setup
            // installed.
            val layoutManager = it.layoutManager
            it.addOnScrollListener(ScrollListener(this, layoutManager).also { l -> scrollListener = l })


            it.adapter = createdAdapter
        }

        val color = ThemeAttrs.resolveColor(requireContext(), 2130968864)

        binding!!.refreshLayout.apply {
            setProgressBackgroundColorSchemeColor(color)

            setColorSchemeColors(ThemeAttrs.resolveColor(requireContext(), 2130968902))
            // Resets the paging listener first so paging starts over, then asks the view model to
            // reset this tab.
            setOnRefreshListener { paginator?.reset(); getViewModel().resetItem(tabId, true) }
        }

        // Runs after the list and refresh setup, before the tab observers are attached.
        onContentReady()

        // Вкладка этого фрагмента в общей ViewModel
        getViewModel().items.getOrNull(tabId)?.let { item ->
            item.retryTrigger.observe(viewLifecycleOwner, ObserverAdapter(2, MultiCallback(16, this)))

            val owner = viewLifecycleOwner
            val events = item.sharedFlow
            owner.lifecycleScope.launch {

                // Collects while the view lifecycle is at least CREATED and cancels at DESTROYED,
                // so events stop with the view.
                owner.repeatOnLifecycle(Lifecycle.State.CREATED) {

                    events.collect(UiEventCollector(this, this@SearchListFragment, 1))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super, so the ScrollHelper is released only once the base class has torn
        // the view down.
        adapter.release()
    }
}
