/*
 * The reading-history screen shows a toolbar list whose rows come from HistoryViewModel.items. The
 * rows reload once when the view is created, on pull-to-refresh, and after a deletion event.
 * onViewCreated connects the toolbar buttons to ClickHandler by kind and gives the list the
 * adapter that DelegateFactory builds lazily. It also starts two collectors that run in the view's
 * lifecycle scope. openReader picks the reader activity from the source's content type and passes
 * the intent builder to the host activity.
 */
package app.history

import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import api.ContentType
import api.SourceResolver
import app.content.MediaItem2
import app.ui.binding.ToolbarListBinding
import com.google.android.material.button.MaterialButton
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import host.HostActivity
import kotlinx.coroutines.launch
import reader2.ReaderIntentBuilder
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import app.hilt.HiltBindingFragment as BaseFragment

/**
 * The reading-history screen: the titles read from the current source, newest first, with a
 * search card on top, opening the reader on a tap; its options menu clears the whole history.
 */
class HistoryFragment : BaseFragment<ToolbarListBinding>() {

    val viewModelLazy = viewModels<HistoryViewModel>()

    val viewModel: HistoryViewModel
        get() = viewModelLazy.value

    /**
     * The property viewModel already compiles to getViewModel(), so this function needs another
     * JVM name to avoid a signature clash.
     */
    @JvmName("getViewModelCall")
    fun getViewModel(): HistoryViewModel = viewModel

    /**
     * The adapter is built on first use by DelegateFactory with kind 0, and CollectTask kind 0
     * writes each new row list into its items.
     */
    @Suppress("UNCHECKED_CAST")
    val adapter = lazy(DelegateFactory(this, 0)) as Lazy<AsyncListDifferDelegationAdapter<Any>>

    /** The toolbar's options button; its popup holds "clear history". */
    lateinit var optionsButton: MaterialButton

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ToolbarListBinding =
        ToolbarListBinding.inflate(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        binding.toolbar.setNavigationOnClickListener(ClickHandler(this, 0))
        optionsButton = MaterialButton(requireContext(), null, com.google.android.material.R.attr.materialIconButtonStyle).apply {
            setIconResource(androidx.appcompat.R.drawable.abc_ic_menu_overflow_material)
            setOnClickListener(ClickHandler(this@HistoryFragment, 1))
        }
        binding.toolbar.addView(optionsButton, Toolbar.LayoutParams(Gravity.END))
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter.value
        binding.refreshLayout.setOnRefreshListener { viewModel.updateItems() }
        viewModel.liveData.observe(viewLifecycleOwner) { ViewBinder(this, 0).invoke(it) }
        val owner = viewLifecycleOwner
        // Rows and events are collected in separate coroutines so neither blocks the other, and
        // both are cancelled when the view is destroyed.
        owner.lifecycleScope.launch { collectLifecycle(owner, viewModel.items, this@HistoryFragment) }
        owner.lifecycleScope.launch { collectLifecycleShared(owner, viewModel.events, this@HistoryFragment) }
        // This is the first load; later loads come from refresh and from HistoryUpdated events
        // handled by CollectTask kind 1.
        viewModel.updateItems()
    }

    fun navigateUp() = closePage()

    /** Opens the reader of the entry's title; the reader resumes at the saved chapter. */
    fun openReader(entity: MediaItem2) {
        val media = entity.toMedia()
        // Every content type other than BOOK opens the manga reader.
        val builder = when (SourceResolver.getContentType(entity.source)) {
            ContentType.BOOK -> ReaderIntentBuilder(requireContext(), media, BookReaderActivity::class.java)
            else -> ReaderIntentBuilder(requireContext(), media, MangaReaderActivity::class.java)
        }
        (requireActivity() as HostActivity).launch(builder)
    }
}
