/*
 * Acts as one function object whose kind picks among several callbacks, and casts its five untyped
 * slots differently for each kind. Kinds 0 and 3 run once a popup exists: they receive the
 * PopupWindow and install a kind 1 or kind 2 instance as the menu's item-click handler. That
 * handler records the picked index in a shared Ref, rebinds the fragment's label or file button
 * and dismisses the popup. Kind 4 binds a filter group preview row, and every other kind resets
 * zoom on a page list and launches its comment loading.
 */
package app.menus

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.ui.animation.ViewAnimations
import app.comments.manager.CommentsManager
import ui.reader.adapter.PageWrapper
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.comments.ui.CommentsLoadTask
import app.reader.DefaultEnum
import app.filters.list.FilterClickHandler
import app.filters.preview.FilterChipClickListener
import app.filters.preview.FilterGroupItem
import app.guide.PostedAction
import app.lifecycle.collect.BindingViewHolder
import app.pages.ui.ControlsSection2
import app.auth2.AppPreferences as FlowPreferences
import app.ui.binding.FilterPreviewBinding
import app.ui.binding.SourceControlsBinding
import app.ui.binding.ReaderListBinding as ZoomListBinding
import util.thread.DimensionUtils as ViewUtils
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.LifecycleOwner

/**
 * Slots are positional: a caller must put each value where the chosen kind casts it, or the cast
 * throws ClassCastException.
 */
class DispatchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Takes the file before the fragment but stores the fragment in fourth and the file in fifth,
     * the slots kinds 2 and 3 read.
     */
    constructor(
        first: Any?,
        second: Any?,
        binding: SourceControlsBinding,
        file: File?,
        fragment: SourceSettingsFragment,
        kind: Int,
    ) : this(first, second, binding, fragment, file, kind)

    /**
     * Takes the Ref after the third value but stores it in second, the slot the last kind reads as
     * the job Ref.
     */
    constructor(
        holder: AdapterDelegateViewBindingViewHolder<*, *>,
        third: Any?,
        ref: Ref.ObjectRef<*>,
        fourth: Any?,
        fifth: Any?,
        kind: Int,
    ) : this(holder, ref, third, fourth, fifth, kind)

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val popup = arg as PopupWindow
                val menu = first as ControlsSection2
                val selectedKey = second as Ref.ObjectRef<*>
                val binding = third as SourceControlsBinding
                val fragment = fourth as SourceSettingsFragment
                val items = fifth as ArrayList<*>
                // The new handler keeps the popup so it can dismiss it after a pick, and it shares
                // selectedKey with the opening listener, so the next opening sees the pick.
                menu.onItemClick = DispatchLambda(popup, selectedKey, binding, fragment, items, 1)
                return Unit
            }
            1 -> {
                val index = arg as Int
                val popup = first as PopupWindow
                @Suppress("UNCHECKED_CAST")
                val selectedKey = second as Ref.ObjectRef<Any?>
                val binding = third as SourceControlsBinding
                val fragment = fourth as SourceSettingsFragment
                val items = fifth as ArrayList<*>
                // The menu index maps straight to a DefaultEnum constant, so the menu items must
                // follow DefaultEnum order: index 2 picks values()[2], and an index outside
                // values() throws.
                selectedKey.element = DefaultEnum.values()[index].key
                SourceSettingsFragment.bindSourceLabel(binding, selectedKey, fragment, items)
                popup.dismiss()
                return Unit
            }
            2 -> {
                val index = arg as Int
                val selectedIndex = first as Ref.IntRef
                val popup = second as PopupWindow
                val binding = third as SourceControlsBinding
                val fragment = fourth as SourceSettingsFragment
                // Index 0 is the default directory and 1 the custom one, the order in which
                // StorageMenuClickListener builds its items.
                selectedIndex.element = index
                SourceSettingsFragment.bindFileButton(binding, selectedIndex, fifth as File?, fragment)
                popup.dismiss()
                return Unit
            }
            3 -> {
                val popup = arg as PopupWindow
                val menu = first as ControlsSection2
                val selectedIndex = second as Ref.IntRef
                val binding = third as SourceControlsBinding
                val fragment = fourth as SourceSettingsFragment
                val file = fifth as File?
                menu.onItemClick = DispatchLambda(selectedIndex, popup, binding, file, fragment, 2)
                return Unit
            }
            4 -> {
                val holder = first as BindingViewHolder
                val flowPreferences = third as FlowPreferences
                @Suppress("UNCHECKED_CAST")
                val markerRef = second as Ref.ObjectRef<Any?>
                val lifecycleHost = fourth as LifecycleOwner
                val clickHandler = fifth as FilterClickHandler
                val binding = holder.binding as FilterPreviewBinding
                val firstFilter = (holder.item as FilterGroupItem).filters.firstOrNull()
                // One-time guide for the status filter group
                if (firstFilter?.key == "status") {
                    val store = flowPreferences.store
                    // The guide is posted only while the stored value is 0 or less, and the write
                    // of 1 right after keeps later binds from posting it again.
                    if ((store.getInt(0, "guide_preview_filter_search").get() as Number).toInt() <= 0) {
                        // Posting runs the guide after the current bind has returned, not in the
                        // middle of it.
                        binding.root.post(PostedAction(holder, lifecycleHost, binding, 10))
                        store.getInt(0, "guide_preview_filter_search").set(1)
                    }
                }
                // Highlighted groups keep the title at least 28 dp wide, and other groups go back
                // to 0, so a reused view does not keep the old minimum.
                binding.titleView.minWidth = if ((holder.item as FilterGroupItem).isHighlighted) ViewUtils.dp(28) else 0
                val highlighted = (holder.item as FilterGroupItem).isHighlighted
                val titleView = binding.titleView
                val context = holder.context
                val root = binding.root
                if (highlighted) {
                    titleView.setBackgroundResource(2131231173)
                    val marker = View(context)
                    val width = ViewUtils.dp(56)
                    val height = ViewUtils.dp(19)
                    marker.layoutParams = ViewGroup.LayoutParams(width, height)
                    marker.setBackgroundResource(2131231173)
                    // markerRef holds the marker this holder added, so a rebind removes it before
                    // adding a new one; without that, a recycled row would gather markers.
                    root.removeView(markerRef.element as View?)
                    markerRef.element = marker
                    root.addView(marker)
                } else {
                    titleView.background = null
                    root.removeView(markerRef.element as View?)
                    markerRef.element = null
                }
                titleView.text = (holder.item as FilterGroupItem).title
                val chipsContainer = binding.chipsContainer
                // Chips of a previous item are cleared first, so each bind shows the chips of its
                // own group.
                chipsContainer.removeAllViews()
                if (chipsContainer.childCount <= 0 && (holder.item as FilterGroupItem).filters.isNotEmpty()) {
                    (holder.item as FilterGroupItem).filters.forEachIndexed { index, filter ->
                        val title = filter.title
                        val chip = TextView(context)
                        chip.textSize = 14.0f
                        chip.text = title
                        // Chips with an empty query get neither the press effect nor a click
                        // listener, so they only show text.
                        if (filter.query.length > 0) {
                            ViewAnimations.applyPressScale(chip, 0.97f, 0.78f, 4)
                            chip.setOnClickListener(FilterChipClickListener(clickHandler, filter, 0))
                        }
                        // -2 is WRAP_CONTENT for width and height; each chip after the first gets
                        // an 8 dp start margin, so three chips have two gaps.
                        val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(-2, -2)
                        if (index > 0) {
                            params.marginStart = ViewUtils.dp(8)
                        }
                        chipsContainer.addView(chip, params)
                    }
                }
                return Unit
            }
            else -> {
                val holder = first as AdapterDelegateViewBindingViewHolder<*, *>
                val commentsManager = third as CommentsManager
                @Suppress("UNCHECKED_CAST")
                val jobRef = second as Ref.ObjectRef<Any?>
                val adapter = fourth as AsyncListDifferDelegationAdapter<*>
                val extra = fifth as Lazy<*>
                val binding = holder.binding as ZoomListBinding
                binding.recyclerView.scrollBy(0, 0)
                val zoomController = binding.recyclerView.zoomController
                // Reset any zoom before the page is rebound
                if (zoomController.scale != 1.0f) {
                    // Zooming is switched off before the scale goes back to 1.0, then the target
                    // view's x and y return to 0, so the page is not drawn at the old offset.
                    zoomController.isZooming = false
                    zoomController.setScaleFactor(1.0f)
                    zoomController.targetView()?.x = 0.0f
                    zoomController.targetView()?.y = 0.0f
                    zoomController.targetView()?.invalidate()
                }
                val page = (holder.item as PageWrapper).root.page
                // The comment thread is looked up by adapter position and the page's id.
                val thread = commentsManager.getThread(holder.bindingAdapterPosition, page.id)
                // Main.immediate runs the task at once when already on the main thread instead of
                // posting it, and the returned Job goes into jobRef for anyone sharing that Ref.
                jobRef.element = thread.scope.launch(
                    Dispatchers.Main.immediate,
                    block = CommentsLoadTask(thread, adapter, extra, holder),
                )
                return Unit
            }
        }
    }
}
