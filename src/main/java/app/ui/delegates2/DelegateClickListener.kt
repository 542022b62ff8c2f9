/*
 * Handles a click on a list row, and the kind decides what the bound item leads to: a media
 * preview, a reader on a chapter, a category, a profile or collection screen, a hidden-post
 * setting or a history update. Each branch reads holder.item at click time, so it acts on whatever
 * item the holder is bound to at that moment. Reader launches follow one path. The code picks the
 * reader activity from the media's content type, builds a ReaderIntentBuilder, adds the chapter
 * and hands the builder to the navigator found for the fragment.
 */
package app.ui.delegates2

import android.view.View
import api.SourceResolver
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.collection.CollectionCallback
import app.fragments.UserFragmentFactory
import api.ContentType
import reader2.ReaderIntentBuilder
import app.reader4.ReaderActivity
import app.download.adapter.DelegateBindingAction
import app.ui.actions.HolderBindingAction
import app.util6.CommonUtils
import app.util7.AppUtils
import com.github.terrakok.cicerone.androidx.FragmentScreen
import kotlinx.coroutines.Dispatchers
import ui.base.BaseViewModel.Companion.launchScoped
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import ui.home.ClickCallback
import ui.home.updateHistoryEntry
import ui.home.HomeFragment
import ui.home.model.ChapterDetailItem
import ui.home.model.locked
import ui.home.model.ChapterItem
import ui.home.model.CollectionItem
import ui.home.model.FlaggedItem
import ui.home.model.ItemKey
import ui.home.model.MediaItem2
import ui.home.model.PostItem
import ui.home.model.SectionDataItem
import ui.home.model.SectionItem
import ui.home.model.WeeklyTopUserItem

/**
 * Each branch casts holder.item to the single item type it expects, so a kind that does not
 * match the item throws ClassCastException on click. Every branch that uses callback casts it to
 * HomeFragment.
 */
class DelegateClickListener(val callback: ClickCallback, val holder: AdapterDelegateViewBindingViewHolder<*, *>, val kind: Int) : View.OnClickListener {
    /**
     * Same as the primary constructor, with holder and callback given in the other order.
     */
    constructor(holder: AdapterDelegateViewBindingViewHolder<*, *>, callback: ClickCallback, kind: Int) : this(callback, holder, kind)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                if ((holder.item as ChapterDetailItem).media != null) {
                    // A chapter number above 1 shows the preview with DelegateBindingAction(17),
                    // while a number of 1 or below opens the reader on that chapter. For example,
                    // number 2 previews and number 1 reads.
                    if ((holder.item as ChapterDetailItem).number > 1) {
                        val media = (holder.item as ChapterDetailItem).media!!
                        val binding = DelegateBindingAction(17)
                        (callback as HomeFragment).showMediaPreview(media, binding)
                        return
                    }
                    val detailItem = holder.item as ChapterDetailItem
                    val media = detailItem.media!!
                    val ctx = holder.context
                    val sourceType = SourceResolver.defaultSource
                    val contentType = SourceResolver.getSiteConfig(media.sourceId)
                    // A BOOK content type maps to 1, which picks the book reader; any other type picks the
                    // manga reader.
                    val index = if (contentType == ContentType.BOOK) 1 else 0
                    // Both reader builders get the same context and media; only the activity class
                    // differs.
                    val builder = when (index) {
                        1 -> ReaderIntentBuilder(ctx, media, BookReaderActivity::class.java)
                        else -> ReaderIntentBuilder(ctx, media, MangaReaderActivity::class.java)
                    }
                    builder.putChapter((holder.item as ChapterDetailItem).chapter)
                    val fragment = callback as HomeFragment
                    val state = ReaderActivity.INITIAL_STATE
                    // If no navigator is found, the click does nothing and the builder is dropped.
                    val navigator = CommonUtils.findReaderNavigator(fragment)
                    if (navigator != null) {
                        navigator.openReader(builder)
                    }
                    return
                }
                // Null media makes the click a no-op.
                return
            }
            1 -> {
                // A locked chapter ignores the click. An unlocked one with media opens the preview
                // with no extra action.
                if (!(holder.item as ChapterDetailItem).locked) {
                    if ((holder.item as ChapterDetailItem).media != null) {
                        val media = (holder.item as ChapterDetailItem).media!!
                        (callback as HomeFragment).showMediaPreview(media, null)
                        return
                    }
                    return
                }
                return
            }
            2 -> {
                // The slug is asserted non-null, so a section without one throws
                // NullPointerException. Kinds 4 and 5 instead skip a null slug.
                val sectionSlug = (holder.item as SectionItem).section.slug!!
                (callback as HomeFragment).onCategorySelected(sectionSlug)
                return
            }
            3 -> {
                val slug = (holder.item as PostItem).post.slug
                val homeFragment = callback as HomeFragment
                // The hidden-post banner is toggled first, then the post's slug is written to the
                // hidden_post_slug string preference.
                homeFragment.getViewModel().toggleHiddenPostBanner(null)
                homeFragment.getViewModel().prefs.preferenceStore.stringPreference("hidden_post_slug").setValue(slug)
                return
            }
            4 -> {
                val item = (holder.item as ItemKey).item
                val slug = item.slug
                // A null slug makes the click a no-op, so an item without one cannot navigate.
                if (slug != null) {
                    (callback as HomeFragment).onCategorySelected(slug)
                    return
                }
                return
            }
            5 -> {
                val sectionData = (holder.item as SectionDataItem).sectionData
                val slug = sectionData.slug
                if (slug != null) {
                    (callback as HomeFragment).onCategorySelected(slug)
                    return
                }
                return
            }
            6 -> {
                if ((holder.item as MediaItem2).media != null) {
                    // An item that is also a ChapterItem opens the reader on its chapter, using
                    // the same BOOK-or-manga choice as kind 0. Any other MediaItem2 with media
                    // opens the preview.
                    if (holder.item is ChapterItem) {
                        val media = (holder.item as MediaItem2).media!!
                        val ctx = holder.context
                        val sourceType = SourceResolver.defaultSource
                        val contentType = SourceResolver.getSiteConfig(media.sourceId)
                        val index = if (contentType == ContentType.BOOK) 1 else 0
                        val builder = when (index) {
                            1 -> ReaderIntentBuilder(ctx, media, BookReaderActivity::class.java)
                            else -> ReaderIntentBuilder(ctx, media, MangaReaderActivity::class.java)
                        }
                        val item = holder.item as ChapterItem
                        builder.putChapter(item.chapter)
                        val fragment = callback as HomeFragment
                        val state = ReaderActivity.INITIAL_STATE
                        val navigator = CommonUtils.findReaderNavigator(fragment)
                        if (navigator != null) {
                            navigator.openReader(builder)
                        }
                        return
                    }
                    val media = (holder.item as MediaItem2).media!!
                    (callback as HomeFragment).showMediaPreview(media, null)
                    return
                }
                return
            }
            7 -> {
                // A checked item ignores the click; otherwise the preview opens when media is
                // present.
                if (!(holder.item as MediaItem2).checked) {
                    if ((holder.item as MediaItem2).media != null) {
                        val media = (holder.item as MediaItem2).media!!
                        (callback as HomeFragment).showMediaPreview(media, null)
                        return
                    }
                    return
                }
                return
            }
            8 -> {
                val user = (holder.item as WeeklyTopUserItem).user
                val controller = AppUtils.getNavigationController(callback as HomeFragment)
                // The screen key joins profile_ and the user id, so id 42 gives profile_42.
                controller.postScreen(
                    FragmentScreen(
                        key = "profile_" + user.id,
                        fragmentCreator = UserFragmentFactory(user, 1),
                        clearContainer = false
                    )
                )
                return
            }
            9 -> {
                if (!(holder.item as FlaggedItem).selected) {
                    val content = (holder.item as FlaggedItem).content
                    // Only history (MediaItem2) content opens the reader. Other content, including null,
                    // is ignored.
                    if (content is app.content.MediaItem2) {
                        // This MediaItem2 is app.content.MediaItem2, not the ui.home.model type
                        // cast in kinds 6 and 7. Its toMedia and toChapter results become the
                        // reader's arguments.
                        val media = content.toMedia()
                        val ctx = holder.context
                        val sourceType = SourceResolver.defaultSource
                        val contentType = SourceResolver.getSiteConfig(media.sourceId)
                        // Unlike kinds 0 and 6, the reader here is picked by the content type's
                        // ordinal. Ordinal 0 gives the manga reader and 1 the book reader. Any
                        // other ordinal throws IllegalArgumentException instead of falling back to
                        // the manga reader.
                        val builder = when (contentType.ordinal) {
                            0 -> ReaderIntentBuilder(ctx, media, MangaReaderActivity::class.java)
                            1 -> ReaderIntentBuilder(ctx, media, BookReaderActivity::class.java)
                            else -> throw IllegalArgumentException("Called the ReaderBuilder for another contentType.")
                        }
                        builder.putChapter(content.toChapter())
                        // Besides the chapter, this path passes the entry's groupId as the branch
                        // id, along with its saved progress.
                        builder.putBranchId(content.groupId)
                        // The extras flag is true exactly when progress is non-null. Progress is
                        // passed either way, so a null progress goes with false.
                        var extras = false
                        val progress = content.progress
                        if (progress != null) {
                            extras = true
                        }
                        builder.putLocalExtras(extras, progress)
                        val fragment = callback as HomeFragment
                        val state = ReaderActivity.INITIAL_STATE
                        val navigator = CommonUtils.findReaderNavigator(fragment)
                        if (navigator != null) {
                            navigator.openReader(builder)
                        }
                        return
                    }
                    return
                }
                return
            }
            10 -> {
                // Null content makes the click a no-op.
                if ((holder.item as FlaggedItem).content != null) {
                    val history = (holder.item as FlaggedItem).content!!
                    val viewModel = (callback as HomeFragment).getViewModel()
                    val job = viewModel.updateJob
                    // The running update is cancelled before a new one starts. updateJob therefore
                    // only ever refers to the newest history update job.
                    if (job != null) {
                        job.cancel(null)
                    }
                    // updateHistoryEntry runs on Dispatchers.IO inside launchScoped, and the
                    // returned job is kept in updateJob.
                    viewModel.updateJob = viewModel.launchScoped(
                        Dispatchers.IO
                    ) { viewModel.updateHistoryEntry(history) }
                    return
                }
                return
            }
            11 -> {
                // A selected item ignores the click. Otherwise the history entry is turned into
                // media and previewed with HolderBindingAction(holder, 20).
                if (!(holder.item as FlaggedItem).selected) {
                    // Null content makes the click a no-op, as in kind 10.
                    val history = (holder.item as FlaggedItem).content ?: return
                    val media = history.toMedia()
                    val binding = HolderBindingAction(holder, 20)
                    (callback as HomeFragment).showMediaPreview(media, binding)
                    return
                }
                return
            }
            else -> {
                // Every kind not matched above lands here, negative ones included, and needs a
                // CollectionItem. The screen key is collection_ plus the collection id, for
                // example collection_7. The collection's id and description go to
                // CollectionCallback.
                val collection = (holder.item as CollectionItem).collection
                val controller = AppUtils.getNavigationController(callback as HomeFragment)
                controller.postScreen(
                    FragmentScreen(
                        key = "collection_" + collection.id,
                        fragmentCreator = CollectionCallback(collection.id, collection.description, null),
                        clearContainer = false
                    )
                )
                return
            }
        }
    }
}
