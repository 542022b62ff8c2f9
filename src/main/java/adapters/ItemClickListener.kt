/*
 * Handles a click on a notification card, with the action chosen by actionType when the listener
 * is built. Action 0 removes the card's ContentItem from the fragment's view model right away,
 * then launches a delete job for it on the IO dispatcher. Action 1 opens what the notification
 * points at and then marks the item read; the class of the content decides whether that is a
 * screen, a reader or the browser. The two-argument constructor gives action 2, which only marks
 * the item read. Every path casts holder.item to ContentItem, and marking read also casts
 * holder.binding to ItemCardLinksBinding, so a holder of another type throws.
 */
package adapters

import android.net.Uri
import android.view.View
import api.SourceResolver
import ui.base.BaseViewModel.Companion.launchScoped
import app.ui.binding.ItemCardLinksBinding
import app.download.adapter.DelegateBindingAction
import app.ui.click.LambdaDispatcher
import app.collection.CollectionCallback
import com.bumptech.glide.d_2
import app.util6.CommonUtils
import kotlinx.coroutines.Dispatchers
import app.model.content.ChapterEntry
import app.model.content.CommentEntry
import app.model.content.MediaEntry
import app.model.content.TextEntry
import app.model.content.UserEntry
import app.fragments.UserFragmentFactory
import app.fragments.UserOrModelFragmentFactory
import app.util7.AppUtils as PageCache
import app.notice.ToastFactory
import app.coroutines.DeleteNotificationJob
import app.coroutines.NotificationsFragment
import app.reader4.ReaderActivity
import reader2.ReaderIntentBuilder
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import app.relation.CollectionRelation
import app.relation.ContentRelation
import app.relation.MediaRelation
import app.tasks.ActionDispatcher
import util.AppUtils
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * callback is the hosting fragment, used for navigation, toasts, its view model and context.
 * holder supplies the bound item and binding, which are read at click time rather than when the
 * listener is built.
 */
class ItemClickListener(
    val callback: NotificationsFragment,
    val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    val actionType: Int,
) : View.OnClickListener {

    /**
     * Builds a listener for the mark-read-only action; note that its arguments come in the
     * opposite order to the primary constructor's.
     */
    constructor(holder: AdapterDelegateViewBindingViewHolder<*, *>, callback: NotificationsFragment) : this(callback, holder, 2)

    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                val content = holder.item as ContentItem
                val viewModel = callback.viewModel
                // The item leaves the view model first, then DeleteNotificationJob gets the same
                // item and a null third argument, launched through launchScoped on Dispatchers.IO.
                viewModel.removeNotification(content)
                viewModel.launchScoped(Dispatchers.IO, DeleteNotificationJob(viewModel, content, null))
            }
            1 -> {
                // Branches below that end in return leave the item unread. Every other branch
                // falls through to the mark-read step at the end, even when nothing was opened.
                val content = (holder.item as ContentItem).content
                val kind = (holder.item as ContentItem).kind
                if (content is ChapterEntry) {
                    val media = content.media
                    val chapter = content.chapter
                    // A chapter entry without a chapter opens the media preview screen, keyed by
                    // the media timestamp; timestamp 42, for example, gives the key preview_42.
                    if (chapter == null) {
                        val postfix = media.timestamp
                        PageCache.getNavigationController(callback).postScreen(FragmentScreen("preview_$postfix", false, ActionDispatcher(media, 5, DelegateBindingAction(29))))
                    } else if (media.sourceId == SourceType.ANIMELIB.id) {
                        callback.showDownloadsToast()
                        return
                    } else {
                        // Touches the reader class so its static state is initialized first.
                        ReaderActivity.INITIAL_STATE
                        // With no activity host nothing is launched, yet the item is still marked
                        // read below.
                        val hostById = CommonUtils.getActivityHost(callback)
                        if (hostById != null) {
                            // The site config ordinal picks the reader: 0 is the manga reader and
                            // 1 the book reader. Any other value throws IllegalArgumentException
                            // out of onClick.
                            val builder: ReaderIntentBuilder = when (SourceResolver.getSiteConfig(media.sourceId).ordinal) {
                                0 -> ReaderIntentBuilder(callback.requireContext(), media, MangaReaderActivity::class.java)
                                1 -> ReaderIntentBuilder(callback.requireContext(), media, BookReaderActivity::class.java)
                                else -> throw IllegalArgumentException("Called the ReaderBuilder for another contentType.")
                            }
                            builder.putChapter(chapter)
                            // Only the chapter's first branch goes into the intent; a null or
                            // empty branch list adds no branch extra.
                            val firstBranch = chapter.branches2?.firstOrNull()
                            if (firstBranch != null) {
                                (builder.holder as android.content.Intent).putExtra("ru.zenvavo.reader.branch", firstBranch)
                            }
                            hostById.launch(builder)
                        }
                    }
                } else if (content is CommentEntry) {
                    val comment = content.comment
                    // A missing comment shows a toast and returns, so the item stays unread.
                    if (comment == null) {
                        AppUtils.showFragmentToast(callback, ToastFactory.create("Комментарий не найден."))
                        return
                    } else {
                        val source = content.source
                        // Where the comment lives decides the target. A media relation opens the
                        // media preview, with a dispatcher that carries the whole entry. A
                        // collection relation opens the collection screen with the comment id. A
                        // content relation opens the reader at that chapter.
                        if (source is MediaRelation) {
                            val media = (source as MediaRelation).media
                            PageCache.getNavigationController(callback).postScreen(FragmentScreen("preview_${media.timestamp}", false, ActionDispatcher(media, 5, LambdaDispatcher(22, content))))
                        } else if (source is CollectionRelation) {
                            val collection = (source as CollectionRelation).collection
                            PageCache.getNavigationController(callback).postScreen(FragmentScreen("collection_${collection.id}", false, CollectionCallback(collection.id, collection.description, comment.id)))
                        } else {
                            // Any other relation type, or a null source, shows the toast and
                            // leaves the item unread.
                            if (source !is ContentRelation) {
                                callback.showDownloadsToast()
                                return
                            }
                            val media = source.media
                            if (media.sourceId == SourceType.ANIMELIB.id) {
                                callback.showDownloadsToast()
                                return
                            }
                            // Touches the reader class so its static state is initialized first.
                            ReaderActivity.INITIAL_STATE
                            val hostById = CommonUtils.getActivityHost(callback)
                            if (hostById != null) {
                                val builder: ReaderIntentBuilder = when (SourceResolver.getSiteConfig(media.sourceId).ordinal) {
                                    0 -> ReaderIntentBuilder(callback.requireContext(), media, MangaReaderActivity::class.java)
                                    1 -> ReaderIntentBuilder(callback.requireContext(), media, BookReaderActivity::class.java)
                                    else -> throw IllegalArgumentException("Called the ReaderBuilder for another contentType.")
                                }
                                // Unlike the chapter path, the branch comes from the relation's
                                // branchId, and the comment itself is added to the intent as an
                                // extra.
                                builder.putChapter(source.content)
                                builder.putBranchId(source.branchId)
                                (builder.holder as android.content.Intent).putExtra("ru.zenvavo.reader.comment", comment)
                                hostById.launch(builder)
                            }
                        }
                    }
                } else if (content is MediaEntry) {
                    val media = (content as MediaEntry).media
                    // A media entry opens the preview screen with action code 2 and no dispatcher,
                    // where the chapter and comment paths use code 5.
                    PageCache.getNavigationController(callback).postScreen(FragmentScreen("preview_${media.timestamp}", false, ActionDispatcher(media, 2, null)))
                } else if (content is UserEntry) {
                    // The ordinal of the notification kind picks the user screen. Kinds 4 and 5
                    // both open the current user's friends screen and differ only in the factory's
                    // first argument, 2 versus -1. Kind 6 opens the profile of the user in the
                    // entry.
                    when (kind.ordinal) {
                        4 -> {
                            // The !! throws NullPointerException if authManager has no current
                            // user at click time.
                            val user = callback.viewModel.authManager.currentUser!!
                            PageCache.getNavigationController(callback).postScreen(FragmentScreen("friends_${user.idKey}", false, UserOrModelFragmentFactory(2, 0, user)))
                        }
                        5 -> {
                            val user = callback.viewModel.authManager.currentUser!!
                            PageCache.getNavigationController(callback).postScreen(FragmentScreen("friends_${user.idKey}", false, UserOrModelFragmentFactory(-1, 0, user)))
                        }
                        6 -> {
                            val user = (content as UserEntry).user
                            PageCache.getNavigationController(callback).postScreen(FragmentScreen("profile_${user.id}", false, UserFragmentFactory(user, 1)))
                        }
                        else -> {
                            // Any other kind shows the toast and leaves the item unread.
                            callback.showDownloadsToast()
                            return
                        }
                    }
                } else if (content is TextEntry) {
                    val str = (content as TextEntry).text
                    // A null or empty text has nothing to open, so it shows the toast and stays
                    // unread.
                    if (str == null || str.isEmpty()) {
                        callback.showDownloadsToast()
                        return
                    } else {
                        AppUtils.openBrowser(callback.requireContext(), Uri.parse(d_2.B(str)))
                    }
                } else {
                    // Any other content class shows the toast and leaves the item unread.
                    callback.showDownloadsToast()
                    return
                }
                // Because of the read check, only the first successful open hides the button and
                // calls onNotificationClick. The callback receives the item while read is still
                // false, and flipping read afterwards changes the item's equality and hash.
                if (!(holder.item as ContentItem).read) {
                    (holder.binding as ItemCardLinksBinding).buttonRead.visibility = View.GONE
                    callback.onNotificationClick(holder.item as ContentItem)
                    (holder.item as ContentItem).read = true
                }
            }
            else -> {
                // Mark-read-only action: it runs the same steps that end action 1, and an item
                // already read is left untouched.
                if (!(holder.item as ContentItem).read) {
                    val binding = holder.binding as ItemCardLinksBinding
                    binding.buttonRead.visibility = View.GONE
                    callback.onNotificationClick(holder.item as ContentItem)
                    (holder.item as ContentItem).read = true
                }
            }
        }
    }
}
