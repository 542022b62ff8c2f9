/*
 * Supplies two kinds of rows to a delegate-based RecyclerView adapter: active downloads and
 * downloaded entities, chosen once by the constructor used. Each bind looks up a live callback for
 * the row, points its progress and state listeners at the holder, copies the callback's latest
 * values into the item, and then redraws from the item. Recycling detaches those listeners, so a
 * reused holder stops receiving another row's updates. The untyped owner, callbacks and map fields
 * are cast back for each kind, which works only because each public constructor pairs the kind
 * with matching argument types.
 */
package app.download.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapters.HolderUpdater
import app.adapters.ItemViewHolder
import app.adapters.textViewNumber
import app.adapters.descriptionLayout
import app.adapters.textViewDescription
import app.chapter.ChapterRecord
import info.DownloadInfo as HolderCallback
import app.download4.LibrarySearchFragment
import app.image.ImageLoader
import app.menus.EntityDownloadCallback
import app.menus.EntityListItem
import app.menus.SourceSettingsFragment
import app.volumes.VolumeEntry
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import java.util.AbstractMap
import java.util.HashMap
import java.util.TreeMap

/**
 * kind 0 means active downloads and any other value means downloaded items; it selects the branch
 * in every override.
 */
class DownloadAdapterDelegate private constructor(
    private val kind: Int,
    val owner: Any,
    val callbacks: Any,
    val holderCallbacks: AbstractMap<Int, *>,
) : AdapterDelegate<List<Any>>() {

    // Активные загрузки
    constructor(
        itemTouchHelper: ItemTouchHelper,
        callbacks: LibrarySearchFragment,
        holderCallbacks: TreeMap<Int, HolderCallback>,
    ) : this(0, itemTouchHelper, callbacks, holderCallbacks)

    // Загруженные элементы
    constructor(
        fragment: LifecycleOwner,
        callbacks: SourceSettingsFragment,
        downloadCallbacks: HashMap<Int, EntityDownloadCallback>,
    ) : this(1, fragment, callbacks, downloadCallbacks)

    /**
     * Claims a position by the class of its element, so the list may mix these rows with rows
     * handled by other delegates.
     */
    override fun isForViewType(any: List<Any>, i: Int): Boolean {
        return when (kind) {
            0 -> any[i] is ViewState
            else -> any[i] is EntityListItem
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(any: List<Any>, i: Int, viewHolder: RecyclerView.ViewHolder, list: List<Any>) {
        when (kind) {
            0 -> {
                val item = any[i] as ViewState
                val holder = viewHolder as ActiveDownloadViewHolder
                holder.item = item

                val req = item.root
                // The map key is the hash of the request id. onViewRecycled derives it the same
                // way so it finds and detaches the same callback.
                val reqId = req.id.hashCode()
                val callbacks = (holderCallbacks as TreeMap<Int, HolderCallback>)[reqId]
                if (callbacks != null) {
                    // The callback reports (progress, downloaded, total), while the holder expects
                    // (downloaded, total, progress), hence the reordering.
                    callbacks.onProgress = { progress, downloaded, total -> holder.updateProgress(downloaded.toFloat(), total.toFloat(), progress) }
                    callbacks.onState = { state -> holder.bindState(state) }

                    // These copies make the redraw below start from the callback's current values
                    // rather than those stored in the request.
                    item.cached = callbacks.state
                    req.progress = callbacks.progress
                    req.downloaded = callbacks.downloaded.toInt()
                    req.total = callbacks.total.toInt()
                }

                val binding = holder.binding

                binding.textViewTitle.text = holder.item.root.name
                val progress = holder.item.root.progress
                holder.updateProgress(
                    holder.item.root.downloaded.toFloat(),
                    holder.item.root.total.toFloat(),
                    progress,
                )
                // bindState compares this state with the cached one set above, so a difference
                // between the callback's state and the request's state updates the holder's
                // paused-history flag.
                holder.bindState(holder.item.root.state())

                holder.item.cached = holder.item.root.state()

                ImageLoader.loadCover(
                    binding.imageView2,
                    holder.item.root.cover,
                    2131231360,
                )
            }
            else -> {
                val item = any[i] as EntityListItem
                val holder = viewHolder as ItemViewHolder
                holder.item = item

                // The entity branch keys callbacks by the holder's key(), which onViewRecycled
                // reuses for the lookup.
                val key = holder.key()
                val callback = (holderCallbacks as HashMap<Int, EntityDownloadCallback>)[key]
                if (callback != null) {
                    callback.onProgress = HolderUpdater(viewHolder, callback, 0)
                    callback.onState = HolderUpdater(viewHolder, callback, 1)
                    item.state = callback.task.state
                    val progress = callback.progress
                    val entity = item.entity
                    entity.progress = progress
                    entity.updateCurrent(callback.current)
                    entity.updateTotal(callback.total)
                    entity.errorCount = callback.errorCount
                }

                val current = holder.item
                val binding = holder.binding
                val numberView = binding.textViewNumber as TextView
                val entity = current.entity
                // Volume and chapter entries both format their volume and number with the same
                // string. Any other entity gets null, which clears a number left by a previous
                // bind.
                val numberText = if (entity is VolumeEntry) {
                    holder.getContext().getString(2131952658, entity.volume, entity.number)
                } else if (entity is ChapterRecord) {
                    holder.getContext().getString(2131952658, entity.volume, entity.number)
                } else {
                    null
                }
                numberView.text = numberText

                val descriptionLayout = binding.descriptionLayout
                val description = entity.description
                // INVISIBLE rather than GONE keeps the description's space in the layout when
                // there is no text.
                descriptionLayout.visibility =
                    if (description == null || description.isEmpty()) View.INVISIBLE else View.VISIBLE
                (binding.textViewDescription as TextView).text = entity.description

                val progress = entity.progress
                holder.updateProgress(entity.currentSize(), entity.totalSize(), progress)
                holder.bindState(holder.item.state, entity.errorCount)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return when (kind) {
            // attachToRoot is false because RecyclerView attaches the returned view itself.
            0 -> ActiveDownloadViewHolder(
                view = LayoutInflater.from(viewGroup.context).inflate(2131558568, viewGroup, false),
                itemTouchHelper = owner as ItemTouchHelper,
                callbacks = callbacks as LibrarySearchFragment,
            )
            else -> ItemViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(2131558571, viewGroup, false),
                owner as LifecycleOwner,
                callbacks as SourceSettingsFragment,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        when (kind) {
            0 -> {
                val reqId = (viewHolder as ActiveDownloadViewHolder).item.root.id.hashCode()
                val callbacks = (holderCallbacks as TreeMap<Int, HolderCallback>)[reqId]
                // Clearing the listeners stops the callback from writing into a holder that may
                // next be bound to a different row.
                if (callbacks != null) {
                    callbacks.onProgress = null
                    callbacks.onState = null
                }
            }
            else -> {
                val key = (viewHolder as ItemViewHolder).key()
                val callback = (holderCallbacks as HashMap<Int, EntityDownloadCallback>)[key]
                if (callback != null) {
                    callback.onProgress = null
                    callback.onState = null
                    callback.onFinish = null
                }
            }
        }
    }
}
