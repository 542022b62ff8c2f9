package app.download.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadEntity
import app.lifecycle.collect.BindingViewHolder
import app.menus.ConfigListItem
import app.menus.EntityDownloadCallback
import app.menus.RefreshAction
import app.menus.SourceSettingsFragment
import app.menus.TextListItem
import app.ui.binding.ActionRowBinding
import app.ui.binding.TextViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.download.ChapterDownloadState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The list of the per-title download screen: the options row, the chapters of the title with
 * their live download state (kept by the view model in itemsByHash) and messages.
 */
class DownloadsAdapter(private val fragment: SourceSettingsFragment) :
    AsyncListDifferDelegationAdapter<Any>(ItemDiffCallback(1)) {

    init {
        delegatesManager
            .addDelegate(
                DownloadAdapterDelegate(fragment, fragment, fragment.viewModel.itemsByHash)
                    as AdapterDelegate<List<Any>>,
            )
            .addDelegate(OptionsRowDelegate(fragment))
            .addDelegate(
                adapterDelegateViewBinding<TextListItem, Any, TextViewBinding>(
                    { inflater, parent -> BindingInflater(23).invoke(inflater, parent) as TextViewBinding },
                ) { DelegateBindingAction(3).invoke(this) },
            )
    }

    /** Shows [items] (diffed against the current rows). */
    fun submitItems(items: List<Any>) {
        setItems(items)
    }

    /** The collection of each entry's state and progress, while the list's view lives. */
    private val followed = java.util.IdentityHashMap<DownloadEntity, Job>()

    /**
     * The live entries of the title's downloader: each entry's state and progress (to its end, when
     * the downloader lets it go) are stored in its row's callback and handed to the row bound to it.
     */
    fun update(entries: List<DownloadEntity>?) {
        val callbacks = fragment.viewModel.itemsByHash
        for (entity in entries ?: return) {
            if (followed[entity]?.isActive == true) continue
            val branch = if (entity.parentId == -1L) 0L else entity.parentId
            val key = ("" + entity.id + "/" + branch).hashCode()
            followed[entity] = fragment.viewLifecycleOwner.lifecycleScope.launch {
                entity.status.combine(entity.progressFlow) { state, progress -> state to progress }.collect { (state, progress) ->
                    val callback = callbacks[key] ?: return@collect
                    callback.downloadState = ChapterDownloadState(state, entity.localPath)
                    callback.progress = progress
                    callback.current = entity.readyBytes.toFloat()
                    callback.total = entity.totalBytes.toFloat()
                    // The row updaters take the state (kind 0, set as onProgress) and the progress (kind 1, set as onState).
                    callback.onProgress?.invoke(callback.downloadState)
                    callback.onState?.invoke(progress.toInt())
                }
            }
        }
    }

    /** The options row: it and its button open the title's download options. */
    private class OptionsRowDelegate(private val fragment: SourceSettingsFragment) : AdapterDelegate<List<Any>>() {
        override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is ConfigListItem

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = ActionRowBinding.inflate(LayoutInflater.from(parent.context), parent)
            // The row shares the search history header's layout: its button reads the options it opens, not "Очистить"
            binding.actionButton.setText(ru.zenvavo.R.string.options)
            val holder = BindingViewHolder(binding)
            RefreshAction(fragment, 1).invoke(holder)
            return holder
        }

        override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {}
    }
}
