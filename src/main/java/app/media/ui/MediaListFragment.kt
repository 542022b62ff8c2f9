/*
 * Shows the current user's ban list in a toolbar screen with pull-to-refresh and an endlessly
 * scrolling RecyclerView. Pages come from BanListViewModel. Scrolling calls ActionDispatcher kind
 * 0, which asks the list state for the next page, and ScreenCollector collects the list state's
 * bansFlow while the view exists. showBans turns bans into adapter rows. The adapter and scroll
 * listener exist only between onBindView and onDestroyView, so code that uses them must accept
 * null.
 */
package app.media.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter2.ViewHolderDelegate
import app.adapters2.ViewBindingFactory
import app.dao.ItemBinder
import app.detail2.ItemTypeMatcher
import app.detail2.ViewInflater
import app.download.adapter.InsetsListener
import app.menus.CallbackWrapper
import app.menus.ClickHandler
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.tasks.ActionDispatcher as ScreenFactory
import app.refresh.RefreshListener
import app.storage.ui.ScreenCollector
import app.ui.binding.ToolbarListBinding
import app.ui.click.LambdaDispatcher
import app.util7.AppUtils
import app.work.data.ThemeAttrs
import comments.html.HtmlRenderer
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.zenvavo.feature.media.data.Media
import app.ban.Ban
import app.blockitem.UiLabelItem
import ui.adapter.CompositeAdapter
import util.thread.DimensionUtils
import widget.paging.EndlessScrollListener

@AndroidEntryPoint
class MediaListFragment : app.media.ui.BaseHiltFragment<ToolbarListBinding>() {

    /**
     * The endless-scroll listener on the recycler; it is kept in a field only so that
     * onDestroyView can drop it.
     */
    private var reorderHelper: EndlessScrollListener? = null

    private var adapter: CompositeAdapter? = null

    /**
     * The view model is scoped to this fragment, so loaded pages outlive a recreated view but not
     * the fragment.
     */
    val viewModel by viewModels<BanListViewModel>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = ToolbarListBinding.inflate(inflater, container)

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // root view
        // Применяем отступы к корневому представлению
        applyInsets(binding!!.root, InsetsListener(13, this))

        val markwon = HtmlRenderer(requireContext(), false).apply { enableBlockquotes = true }
        adapter = CompositeAdapter(
            ViewHolderDelegate(
                ViewBindingFactory(23),
                ItemTypeMatcher(3),
                ItemBinder(markwon, 14, this),
                ViewInflater.INSTANCE
            )
        )

        val toolbar = binding!!.toolbar
        toolbar.setNavigationIcon(2131231116)
        toolbar.setNavigationIconTint(ThemeAttrs.resolveColor(requireContext(), 2130969983))
        toolbar.setNavigationOnClickListener(ClickHandler(14, this))
        toolbar.setTitle(2131952124)

        // Zero scroll flags keep the header fixed instead of letting it scroll away with the list.
        binding!!.headerLayout.updateLayoutParams<AppBarLayout.LayoutParams> {
            scrollFlags = 0
        }

        val backgroundColor = ThemeAttrs.resolveColor(requireContext(), 2130968864)
        binding!!.refreshLayout.apply {
            setProgressBackgroundColorSchemeColor(backgroundColor)
            setColorSchemeColors(ThemeAttrs.resolveColor(requireContext(), 2130968902))
            setOnRefreshListener(RefreshListener(14, this@MediaListFragment))
        }

        // One layout manager drives both the RecyclerView and the scroll listener built from it
        // below.
        val layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.apply {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            setPadding(0, DimensionUtils.dpToPx(4), 0, DimensionUtils.dpToPx(4))
            // Inside apply, adapter means the RecyclerView's property, so the fragment's field
            // needs the qualified this; it is non-null because it was set above.
            adapter = this@MediaListFragment.adapter!!
        }

        reorderHelper = EndlessScrollListener(layoutManager).apply {
            // Kind 0 loads another page only while the list state reports more.
            loadMoreListener = ActionDispatcher(0, this@MediaListFragment)
        }
        binding!!.recyclerView.addOnScrollListener(reorderHelper!!)

        viewModel.liveData.observe(viewLifecycleOwner, CallbackWrapper(10, LambdaDispatcher(13, this)))

        val bansFlow = viewModel.listState.bansFlow
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED and is cancelled when
            // the view is destroyed.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                bansFlow.collect(ScreenCollector(this, this@MediaListFragment, 10))
            }
        }
    }

    /**
     * Shows the loaded bans (none while nothing is loaded) as the list's rows; a loaded empty list
     * shows the list state's text (the view model's empty message) as a label row.
     */
    fun showBans(bans: List<Ban>?) {
        val adapter = adapter ?: return
        // For example, null gives no rows; an empty list gives one label row when the load state
        // holds a value and none otherwise; two bans give two BanItem rows.
        adapter.items = bans?.let { viewModel.toItems(it) }?.ifEmpty { listOfNotNull(viewModel.listState.loadState.value?.let(::UiLabelItem)) } ?: emptyList()
        // Every row is rebound, because the whole item list was just replaced.
        adapter.notifyDataSetChanged()
    }

    /**
     * The screen key is built from the media's timestamp, so two media with equal timestamps share
     * a key.
     */
    fun openPreview(media: Media): Unit =
        AppUtils.getNavigationController(this).postScreen(
            FragmentScreen("preview_${media.timestamp}", false, ScreenFactory(media, 2, null))
        )

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these after super lets the destroyed view's adapter and listener be collected;
        // showBans then does nothing until the next onBindView.
        reorderHelper = null
        adapter = null
    }
}
