package app.notifications

import adapters.ListAdapter
import android.os.Bundle
import android.view.View
import android.widget.GridLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.datastore.preferences.core.Preferences
import api.SourceResolver
import appearance.ThemeObserver
import appearance.ThemeState
import app.reader3.BookReaderFragment
import app.lifecycle.collect.BindingViewHolder
import bookreader.CheckboxOption
import app.lifecycle.collect.ImageAdapterDelegate
import browse.BrowseFragment
import app.catalog.fragment.CatalogFragment
import comics.ComicsViewHolder
import app.comments.ui.ScrollRunnable
import databinding.BrowseBinding
import databinding.CommentsBinding
import databinding.FoldersBinding
import databinding.MediaBinding
import databinding.TextItemBinding
import folders.FolderFilters
import fonts.ReaderFonts
import ui.comments.CommentItem
import ui.comments.CommentsDivider
import items.ListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import app.catalog.model.LayoutMode as ViewType
import loading.LoadState
import app.comments2.BookmarkFragment as ChaptersFragment
import app.comments.ui.CommentsFragment
import network.NetworkState as NetworkInfo
import app.reader.adapter2.ReaderPagerFragment as ReaderPager
import recommend.ComicsRecommendFragment
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.reader.ReaderUIState
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.widgets.LibLinearLayoutManager
import session.SessionKeys
import session.SessionState
import app.reader.settings2.ReaderSettingsFragment as ReaderSettingsDialog
import app.work.data.ThemeAttrs
import theme.ThemeHolder
import util.thread.DimensionUtils
import kotlin.jvm.internal.Ref

// Shared flow collector; [kind] selects which screen update runs for each emitted value.
class ReaderCollector(
    val first: Any?,
    val kind: Int,
    val second: Any?
) : FlowCollector<Any?> {

    /**
     * The scope argument is not stored. Unlike the primary constructor, this one takes kind last,
     * so argument order matters when switching between them.
     */
    constructor(scope: CoroutineScope, first: Any?, second: Any?, kind: Int) : this(first, kind, second)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(pref: Any?) {
        when (kind) {
            0 -> {
                val folders = pref as List<Folder>?
                if (folders != null) {
                    val fragment = first as SettingsFragment

                    // Emissions that arrive while no view binding exists are ignored.
                    if (fragment.hasBinding()) {
                        val binding = second as FoldersBinding
                        // Each emission replaces the boxes instead of appending to them.
                        binding.container.removeAllViews()

                        val filteredFolders = FolderFilters.forSite(SourceResolver.defaultSource.id, folders)

                        for (folder in filteredFolders) {
                            val checkBox = AppCompatCheckBox(fragment.requireContext(), null)
                            val alignment = GridLayout.FILL
                            val params = GridLayout.LayoutParams(
                                GridLayout.spec(GridLayout.UNDEFINED, alignment, 1.0f),
                                GridLayout.spec(GridLayout.UNDEFINED, alignment, 1.0f)
                            )
                            // Zero width with weight 1 on both specs makes the grid share columns
                            // equally among the boxes.
                            params.width = 0
                            params.height = DimensionUtils.dp(30)
                            params.topMargin = DimensionUtils.dp(4)
                            checkBox.layoutParams = params
                            // Zeroing the platform minimum sizes lets the 30dp height and narrow
                            // columns hold.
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
                            checkBox.setOnClickListener(FolderCheckClickListener(folder, checkBox))
                            binding.container.addView(checkBox)
                        }
                    }
                }
            }

            1 -> {
                val theme = pref as ThemeState
                val holder = second as ThemeHolder
                (first as ThemeObserver).onThemeChanged(holder, theme)
            }

            2 -> {
                val comments = pref as List<ListItem>?
                val fragment = first as CommentsFragment

                // Scrolling to the pending reply happens only on a fresh start, with no saved
                // Bundle, and when the list begins with a divider.
                if (fragment.viewModel.comment != null && (second as Bundle?) == null &&
                    comments?.firstOrNull() is CommentsDivider
                ) {
                    val binding = fragment.binding!!
                    val recyclerView = (binding as CommentsBinding).list
                    val pendingReply = fragment.viewModel.comment!!

                    val layoutManager = recyclerView.layoutManager as? LibLinearLayoutManager
                    if (layoutManager != null) {
                        val adapter = recyclerView.adapter as? ListAdapter
                        if (adapter != null) {
                            // The scroll runs once, just before the next draw, which comes after
                            // the list submitted below has been laid out.
                            OneShotPreDrawListener.add(
                                recyclerView,
                                ScrollRunnable(
                                    recyclerView,
                                    layoutManager,
                                    adapter,
                                    recyclerView,
                                    pendingReply.id
                                )
                            )
                        }
                    }
                }

                // Submitted on every emission, including null.
                val adapter = fragment.adapter!!
                adapter.submit(comments)
            }

            3 -> {
                val chapters = pref as List<*>?
                if (!chapters.isNullOrEmpty()) {
                    val fragment = second as ChaptersFragment
                    val tabName = fragment.getString(2131951779)
                    fragment.setTabBadge(chapters.size, tabName)

                    val pageViewModel = fragment.viewModel.pageCount.value as PageViewModel?
                    if (pageViewModel != null) {
                        pageViewModel.count = chapters.size
                    }

                    (first as CoroutineScope).cancel(null)
                }
            }

            4 -> {
                val networkState = pref as NetworkInfo
                val fragment = first as ChaptersFragment

                if (fragment.hasViewPager()) {
                    val ref = second as Ref.BooleanRef
                    // Only a real change in availability rebuilds the tabs. Repeated values with
                    // the same availability do nothing.
                    if (ref.element != networkState.isAvailable) {
                        ref.element = networkState.isAvailable

                        val viewModel = fragment.viewModel
                        val commentsFragment = viewModel.comments
                        val loadJob = commentsFragment.loadJob
                        if (loadJob != null) {
                            loadJob.cancel(null)
                        }
                        commentsFragment.commentsState.setValue(null)

                        val commentItem = CommentItem(true)
                        viewModel.contentTab.value = listOf(commentItem)
                        viewModel.isFirstLoad = true

                        val contentPagerAdapter = fragment.pageAdapter
                        // getOrNull makes an empty adapter yield null instead of throwing.
                        val lastFragment =
                            contentPagerAdapter.items.getOrNull(contentPagerAdapter.items.size - 1)

                        // The comments tab is kept only as the last page: it is added when online
                        // and removed when offline.
                        if (ref.element) {
                            if (lastFragment !is CommentsFragment) {
                                fragment.pageAdapter.addItem(CommentsFragment())
                            }
                        } else if (lastFragment is CommentsFragment) {
                            fragment.pageAdapter.items.remove(lastFragment)
                        }

                        val binding = fragment.binding as MediaBinding?
                        if (binding != null) {
                            val pageCount = fragment.pageAdapter.items.size
                            val pager = binding.pager
                            // A limit equal to the page count keeps every page alive. Reassigning
                            // the adapter makes the pager rebuild after the item list changed.
                            pager.offscreenPageLimit = pageCount
                            pager.adapter = fragment.pageAdapter

                            fragment.updateChapterTitle()

                            val totalChapters =
                                (fragment.viewModel.pageCount.value as PageViewModel?)?.count ?: 0

                            // No chapter badge for ANIMELIB sources, and none when the count is
                            // zero.
                            if (fragment.viewModel.media.sourceId != SourceType.ANIMELIB.id && totalChapters > 0) {
                                fragment.setTabBadge(
                                    totalChapters,
                                    fragment.getString(2131951779)
                                )
                            }
                        }
                    }
                }
            }

            5 -> {
                val channel = pref as List<*>?
                val bookmark = (first as PageViewModel).bookmark
                if (bookmark != null) {
                    (second as ChaptersFragment).updateFolderButton(bookmark.status, channel)
                }
            }

            6 -> {
                // Remembers the downstream failure before passing it on.
                try {
                    (first as FlowCollector<Any?>).emit(pref)
                } catch (e: Throwable) {
                    (second as Ref.ObjectRef<Throwable?>).element = e
                    // The failure is recorded in the ref and then rethrown, so the flow still
                    // fails.
                    throw e
                }
            }

            7 -> {
                // Skips the first value.
                val counter = first as Ref.IntRef
                // The counter starts below 1 and drops only the first value. For emissions a, b, c
                // it forwards b and c.
                if (counter.element >= 1) {
                    (second as FlowCollector<Any?>).emit(pref)
                } else {
                    counter.element++
                }
            }

            8 -> {
                val folders = pref as List<Folder>?
                var filtered: List<Folder>? = null
                if (folders != null) {
                    val dest = ArrayList<Folder>()

                    for (folder in folders) {
                        // parseInt throws NumberFormatException if the source id is not numeric.
                        // Folders kept are those whose site ids include it.
                        val mediaId = (second as ComicsRecommendFragment).media?.sourceId
                            ?: SourceResolver.defaultSource.id
                        if (folder.containsSiteId(Integer.parseInt(mediaId))) {
                            dest.add(folder)
                        }
                    }
                    filtered = dest
                }
                (first as FlowCollector<Any?>).emit(filtered)
            }

            9 -> {
                val ref = first as Ref.ObjectRef<Any?>
                // Equal consecutive values are skipped. The ref holds the last value applied.
                if (pref != ref.element) {
                    ref.element = pref
                    val viewType = pref as ViewType
                    (second as CatalogFragment).setLayoutMode(viewType, true)
                }
            }

            10 -> {
                val ref = first as Ref.ObjectRef<Any?>
                if (pref != ref.element) {
                    ref.element = pref
                    val networkState = pref as NetworkInfo
                    val activity = second as BookReaderActivity

                    activity.binding.isConnected.setValue(networkState)

                    val fragment = activity.supportFragmentManager.primaryNavigationFragment
                    // Scrolling is only re-enabled here, never disabled.
                    if (fragment != null && fragment is BookReaderFragment && activity.binding.figureMode) {
                        if (networkState.isAvailable) {
                            fragment.setScrollEnabled(true)
                        }
                    }
                }
            }

            11 -> {
                val fontName = pref as String?
                var font: Any? = null
                if (fontName != null) {
                    // first throws NoSuchElementException if no font has this id. A null name
                    // emits null.
                    font = ReaderFonts.getAll().first { it.id == fontName }
                }
                (first as FlowCollector<Any?>).emit(font)
            }

            12 -> {
                val preferences = pref as Preferences
                // A missing key gives a state built with a null id.
                val sessionState = SessionState(preferences[SessionKeys.sessionId])
                (first as FlowCollector<Any?>).emit(sessionState)
            }

            13 -> {
                val ref = first as Ref.ObjectRef<Any?>
                if (pref != ref.element) {
                    ref.element = pref
                    val checked = pref as Boolean
                    val checkbox = second as CheckboxOption

                    if (checkbox.hasItem()) {
                        val binder = checkbox.binding as TextItemBinding
                        val text = binder.text.text

                        // Adds or removes the paragraph indent.
                        if (text.length != 0) {
                            // The startsWith checks make this idempotent: the two-tab prefix is
                            // added once and removed exactly.
                            if (checked && !text.startsWith("\t\t")) {
                                binder.text.setText("\t\t$text")
                            } else if (!checked && text.startsWith("\t\t")) {
                                val trimmed = text.subSequence(2, text.length).toString()
                                binder.text.setText(trimmed)
                            }
                        }
                    }
                }
            }

            14 -> {
                // Float division, so a value of 80 gives ratio 0.2. With a page width of 1000 px
                // the start padding is 200 px, added to 16dp on both sides.
                val ratio = 1.0f - (pref as Number).toInt() / 100.0f
                val pageWidth = (first as ImageAdapterDelegate).fixedWidth.get()
                val viewHolder = second as BindingViewHolder

                val layout: View = viewHolder.binding.root
                val startPadding = (pageWidth * ratio).toInt()
                val basePadding = DimensionUtils.dp(16)
                val endPadding = DimensionUtils.dp(16) + startPadding
                layout.setPadding(basePadding + startPadding, DimensionUtils.dp(6), endPadding, DimensionUtils.dp(6))

                // A width of 0 means the image size is not known yet, so resizing is skipped.
                if (viewHolder.item != null && viewHolder.item!!.format.size.width != 0) {
                    val width = viewHolder.item!!.format.size.width
                    val height = viewHolder.item!!.format.size.height
                    viewHolder.resizeImage(width, height)
                }
            }

            15 -> {
                val comments = pref as List<*>?
                if (comments != null) {
                    val ref = first as Ref.ObjectRef<Any?>
                    val uiState = ref.element
                    val fragment = second as ReaderPager
                    // A pending state stored in the ref is used only if it names a chapter.
                    // Otherwise the view model's current state is used.
                    val effectiveState = if (uiState != null && (uiState as ReaderUIState).chapterId != null) {
                        uiState
                    } else {
                        fragment.viewModel.uiState.value as ReaderUIState?
                    }
                    fragment.renderComments(comments, effectiveState)
                    // Clearing the ref makes later lists render against the live state.
                    ref.element = null
                }
            }

            16 -> {
                val ref = first as Ref.ObjectRef<Any?>
                if (pref != ref.element) {
                    ref.element = pref
                    (second as ReaderSettingsDialog).updateTitle()
                }
            }

            17 -> {
                val ref = first as Ref.ObjectRef<Any?>
                if (pref != ref.element) {
                    ref.element = pref

                    val holder = second as ComicsViewHolder
                    val processor = holder.processor
                    // The processor is reset before any reload so stale results are not shown.
                    processor.state = LoadState.EMPTY
                    processor.result = null
                    processor.job?.cancel(null)

                    holder.hideLoading()

                    if (holder.pager != null) {
                        val model = holder.requireItem().chapter
                        val source = holder.processor.source
                        val request = source.requests.get(model.url)
                        if (request != null) {
                            request.cancel(null)
                            // The removal from the shared request map is done while holding the
                            // map's lock.
                            synchronized(source.requests) {
                                source.requests.remove(model.url)
                            }
                        }
                        holder.processor.job = null

                        // A recycled holder is not reloaded.
                        if (!holder.isRecycled) {
                            holder.processor.load(holder.requireItem().chapter)
                        }
                    }
                }
            }

            else -> {
                val ref = first as Ref.ObjectRef<Any?>
                if (pref != ref.element) {
                    ref.element = pref
                    val enabled = pref as Boolean
                    val binding = (second as BrowseFragment).binding as BrowseBinding?
                    if (binding != null) {
                        val pager = binding.pager
                        if (pager != null) {
                            // A true value turns off user swiping on the pager.
                            pager.setUserInputEnabled(!enabled)
                        }
                    }
                }
            }
        }
    }
}
