/*
 * ReaderCollector is one FlowCollector that several screens share; the kind value picks which
 * update each emitted value drives, and first and second carry that branch's objects, cast on use.
 * The updates include folder check boxes, the comments list, a folder button, catalog layout,
 * network state, reader font, paragraph indent, page padding, a settings title, chapter reload and
 * pager swiping. Many branches keep the last value in a Ref.ObjectRef passed as first and act only
 * when a new value differs from it. A kind whose objects are not the expected types fails with
 * ClassCastException at the cast.
 */
package app.notifications

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import android.os.Bundle
import android.view.View
import android.widget.GridLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.OneShotPreDrawListener
import api.SourceResolver
import app.reader3.BookReaderFragment
import app.lifecycle.collect.ImageViewHolder as BindingViewHolder
import app.lifecycle.collect.BindingViewHolder as CheckboxOption
import app.lifecycle.collect.ImageAdapterDelegate
import app.reader.adapter2.ReaderPagerFragment as BrowseFragment
import app.catalog.fragment.CatalogFragment
import reader.PageViewHolder as ComicsViewHolder
import app.comments.ui.ScrollRunnable
import app.ui.binding.PagerFrameBinding as BrowseBinding
import databinding.CommentsBinding
import databinding.FoldersBinding
import databinding.TextItemBinding
import folders.FolderFilters
import folders.isChecked
import fonts.ReaderFonts
import fonts.id
import ui.comments.CommentsDivider
import items.ListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import app.catalog.model.LayoutMode as ViewType
import app.image.PageStatus as LoadState
import reader.chapter
import app.comments2.BookmarkFragment as ChaptersFragment
import app.details.ChapterFilter as PageViewModel
import app.comments.ui.CommentsFragment
import network.NetworkState as NetworkInfo
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.widgets.LibLinearLayoutManager
import app.reader.settings2.ReaderSettingsFragment as ReaderSettingsDialog
import app.work.data.ThemeAttrs
import util.thread.DimensionUtils
import kotlin.jvm.internal.Ref

// Shared flow collector; [kind] selects which screen update runs for each emitted value.
class ReaderCollector(
    val first: Any?,
    val kind: Int,
    val second: Any?
) : FlowCollector<Any?> {

    /**
     * The scope is not stored; this overload only moves kind to the end, the order CollectLambda
     * uses when it passes kind 0.
     */
    constructor(scope: CoroutineScope, first: Any?, second: Any?, kind: Int) : this(first, kind, second)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(pref: Any?) {
        // Any kind not listed falls to the else branch, which expects a Ref as first and a Boolean
        // value.
        when (kind) {
            0 -> {
                // A null list leaves the check boxes already in the container untouched.
                val folders = pref as List<Folder>?
                if (folders != null) {
                    val fragment = first as SettingsFragment

                    if (fragment.hasBinding()) {
                        val binding = second as FoldersBinding
                        // Each non-null emission rebuilds the grid from scratch; without this
                        // clear, every update would append a second set of boxes.
                        binding.container.removeAllViews()

                        // Only the folders that FolderFilters keeps for the default source's id
                        // get a box.
                        val filteredFolders = FolderFilters.forSite(SourceResolver.defaultSource.id, folders)

                        for (folder in filteredFolders) {
                            val checkBox = AppCompatCheckBox(fragment.requireContext(), null)
                            val alignment = GridLayout.FILL
                            // Undefined row and column with weight 1 and FILL let GridLayout place
                            // each box in the next free cell and share spare space evenly.
                            val params = GridLayout.LayoutParams(
                                GridLayout.spec(GridLayout.UNDEFINED, alignment, 1.0f),
                                GridLayout.spec(GridLayout.UNDEFINED, alignment, 1.0f)
                            )
                            // A zero width lets the weight set the width, so every column gets the
                            // same share.
                            params.width = 0
                            params.height = DimensionUtils.dp(30)
                            params.topMargin = DimensionUtils.dp(4)
                            checkBox.layoutParams = params
                            checkBox.minHeight = 0
                            checkBox.minWidth = 0
                            checkBox.setPadding(
                                DimensionUtils.dp(4),
                                checkBox.paddingTop,
                                DimensionUtils.dp(8),
                                checkBox.paddingBottom
                            )
                            checkBox.textSize = 14.0f
                            checkBox.setTextColor(ThemeAttrs.getColor(fragment.requireContext(), 2130969983))
                            checkBox.typeface = ResourcesCompat.getFont(fragment.requireContext(), 2131296270)
                            checkBox.setBackgroundColor(0)
                            checkBox.setButtonDrawable(2131230933)
                            checkBox.buttonTintList =
                                ContextCompat.getColorStateList(fragment.requireContext(), 2131099700)
                            checkBox.text = folder.name
                            checkBox.isChecked = folder.isChecked
                            // The listener receives both the folder and its own box.
                            checkBox.setOnClickListener(FolderCheckClickListener(folder, checkBox))
                            binding.container.addView(checkBox)
                        }
                    }
                }
            }

            // Comments branch: a scroll is scheduled only when the view model holds a comment id,
            // second is null, and the list starts with a CommentsDivider.
            2 -> {
                val comments = pref as List<ListItem>?
                val fragment = first as CommentsFragment

                if (fragment.viewModel.commentId != null && (second as Bundle?) == null &&
                    comments?.firstOrNull() is CommentsDivider
                ) {
                    val binding = fragment.binding!!
                    val recyclerView = (binding as CommentsBinding).list
                    val pendingReply = fragment.viewModel.commentId!!

                    // If the layout manager or adapter has another type, no scroll is scheduled,
                    // but the list is still submitted below.
                    val layoutManager = recyclerView.layoutManager as? LibLinearLayoutManager
                    if (layoutManager != null) {
                        val adapter = recyclerView.adapter as? AsyncListDifferDelegationAdapter<*>
                        if (adapter != null) {
                            // The pre-draw listener fires once, on the next draw after this
                            // emission, so the scroll runs after the list is laid out rather than
                            // at once.
                            OneShotPreDrawListener.add(
                                recyclerView,
                                ScrollRunnable(
                                    recyclerView,
                                    layoutManager,
                                    adapter,
                                    recyclerView,
                                    pendingReply
                                )
                            )
                        }
                    }
                }

                // This runs for every emission, including a null list and those that scheduled no
                // scroll.
                val adapter = fragment.adapter!!
                adapter.submit(comments)
            }

            // The folder button takes the bookmark's status plus the folder list; with no bookmark
            // on the view model the value is dropped.
            5 -> {
                val channel = pref as List<Folder>?
                val bookmark = (first as PageViewModel).bookmark
                if (bookmark != null) {
                    (second as ChaptersFragment).updateFolderButton(bookmark.status, channel)
                }
            }

            // The last layout mode is kept in the shared ref, so repeats do not re-apply it.
            9 -> {
                val ref = first as Ref.ObjectRef<Any?>
                if (pref != ref.element) {
                    ref.element = pref
                    val viewType = pref as ViewType
                    (second as CatalogFragment).setLayoutMode(viewType, true)
                }
            }

            // Each new network state is stored in the activity binding first.
            10 -> {
                val ref = first as Ref.ObjectRef<Any?>
                if (pref != ref.element) {
                    ref.element = pref
                    val networkState = pref as NetworkInfo
                    val activity = second as BookReaderActivity

                    activity.binding.isConnected.setValue(networkState)

                    val fragment = activity.supportFragmentManager.primaryNavigationFragment
                    // Scrolling is switched back on only when the primary fragment is a
                    // BookReaderFragment, figureMode is set and the network is available; a lost
                    // connection changes nothing here.
                    if (fragment != null && fragment is BookReaderFragment && activity.binding.figureMode) {
                        if (networkState.isAvailable) {
                            fragment.setScrollEnabled(true)
                        }
                    }
                }
            }

            // This branch maps a font id to its font object and passes the result to the collector
            // held in first, so it updates no view itself.
            11 -> {
                val fontName = pref as String?
                var font: Any? = null
                if (fontName != null) {
                    // first throws NoSuchElementException when no font has this id; a null id is
                    // passed on as null.
                    font = ReaderFonts.getAll().first { it.id == fontName }
                }
                (first as FlowCollector<Any?>).emit(font)
            }

            // The indent toggle only acts when the bound holder has an item and the value differs
            // from the last one.
            13 -> {
                val ref = first as Ref.ObjectRef<Any?>
                if (pref != ref.element) {
                    ref.element = pref
                    val checked = pref as Boolean
                    val checkbox = second as CheckboxOption

                    if (checkbox.hasItem) {
                        val binder = checkbox.binding as TextItemBinding
                        val text = binder.text.text

                        // Adds or removes the paragraph indent.
                        if (text.length != 0) {
                            // Example: checking turns "Hello" into "\t\tHello", and unchecking
                            // turns it back. The prefix check keeps a second toggle from adding
                            // two more tabs.
                            if (checked && !text.startsWith("\t\t")) {
                                binder.text.setText("\t\t$text")
                            } else if (!checked && text.startsWith("\t\t")) {
                                // Exactly two leading characters, the tabs added above, are
                                // removed.
                                val trimmed = text.subSequence(2, text.length).toString()
                                binder.text.setText(trimmed)
                            }
                        }
                    }
                }
            }

            // Example: a value of 80 gives ratio 0.2. With fixedWidth 1000 that makes 200 pixels
            // of extra padding on each side, added to 16dp. A value of 100 leaves only the 16dp
            // base. Values above 100 give a negative ratio and shrink the padding.
            14 -> {
                val ratio = 1.0f - (pref as Number).toInt() / 100.0f
                // fixedWidth must already be set, or the !! throws.
                val pageWidth = (first as ImageAdapterDelegate).fixedWidth!!
                val viewHolder = second as BindingViewHolder

                val layout: View = viewHolder.binding.root
                val startPadding = (pageWidth * ratio).toInt()
                val basePadding = DimensionUtils.dp(16)
                val endPadding = DimensionUtils.dp(16) + startPadding
                layout.setPadding(basePadding + startPadding, DimensionUtils.dp(6), endPadding, DimensionUtils.dp(6))

                // The image is resized only when the item's format has a nonzero width; otherwise
                // only the padding changes.
                if (viewHolder.item != null && viewHolder.item!!.format.size.width != 0) {
                    val width = viewHolder.item!!.format.size.width
                    val height = viewHolder.item!!.format.size.height
                    viewHolder.resizeImage(width, height)
                }
            }

            // The settings title is refreshed only when the value changes.
            16 -> {
                val ref = first as Ref.ObjectRef<Any?>
                if (pref != ref.element) {
                    ref.element = pref
                    (second as ReaderSettingsDialog).updateTitle()
                }
            }

            // A new value resets the page: state goes to EMPTY, the result is dropped and the
            // running job is cancelled before any new load starts, so two loads do not overlap.
            17 -> {
                val ref = first as Ref.ObjectRef<Any?>
                if (pref != ref.element) {
                    ref.element = pref

                    val holder = second as ComicsViewHolder
                    val processor = holder.processor
                    processor.state = LoadState.EMPTY
                    processor.result = null
                    processor.job?.cancel(null)

                    holder.hideLoading()

                    // The job reference is cleared and the chapter reloaded only while the holder
                    // has a pager and is not recycled.
                    if (holder.pager != null) {
                        holder.processor.job = null

                        if (!holder.isRecycled) {
                            holder.processor.load(holder.requireItem().chapter)
                        }
                    }
                }
            }

            else -> {
                // Else branch: the Boolean is inverted, so true turns off user swiping on the
                // pager and false turns it back on. A null binding or pager skips the change.
                val ref = first as Ref.ObjectRef<Any?>
                if (pref != ref.element) {
                    ref.element = pref
                    val enabled = pref as Boolean
                    val binding = (second as BrowseFragment).binding as BrowseBinding?
                    if (binding != null) {
                        val pager = binding.pager
                        if (pager != null) {
                            pager.setUserInputEnabled(!enabled)
                        }
                    }
                }
            }
        }
    }
}
