/*
 * Handles taps on rows of a user-content list, using the kind fixed at construction and reading
 * the holder's current item only when the tap happens. Kind 0 clears the header's media in the
 * host fragment's view model, and kinds 1 and 2 both open the comment author's profile. Kind 3
 * hands a delete task to a confirmation helper, kind 4 shows a report dialog, and any other kind
 * navigates to whatever the comment relates to. Media and collection targets go through the host's
 * navigation controller, and chapters go through a reader activity intent.
 */
package app.dispatch2

import android.content.Intent
import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.collection.CollectionCallback
import app.controls.UserContentFragment
import app.relation.CollectionRelation
import app.relation.ContentRelation
import app.relation.MediaRelation
import app.review.BackgroundTaskRunnable
import app.tasks.ActionDispatcher
import app.util7.AppUtils
import app.util6.CommonUtils
import api.SourceResolver
import callbacks.ItemCallback
import reader2.ReaderIntentBuilder
import app.util.SharedHandler as ReportDialogs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ui.adapter.items.MediaHeaderItem
import ui.adapter.items.UserCommentItem
import ru.zenvavo.R
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.reader.manga.MangaReaderActivity

class ItemClickListener(
  private val host: UserContentFragment,
  private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
  private val kind: Int
) : View.OnClickListener {

    /**
     * The secondary constructor fixes kind 0, which is the header tap handler.
     */
    constructor(holder: AdapterDelegateViewBindingViewHolder<*, *>, host: UserContentFragment) : this(host, holder, 0)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The media is only reset when the header currently has one, so a tap on an empty
                // header changes nothing.
                if ((holder.item as MediaHeaderItem).media != null) {
                    host.viewModel.media.value = null
                }
            }

            1 -> {
                host.openProfile((holder.item as UserCommentItem).comment.user)
            }

            2 -> {
                host.openProfile((holder.item as UserCommentItem).comment.user)
            }

            // The comment is read now and captured by the lambda, which builds and runs
            // BackgroundTaskRunnable with kind 2 only when it is invoked.
            3 -> {
                val commentModel = (holder.item as UserCommentItem).comment
                com.bumptech.glide.d_2.p0(
                    host.requireActivity(),
                    host.getString(R.string.confirm_delete_comment),
                    2131951895,
                    0,
                    null,
                    { BackgroundTaskRunnable(host, 2, commentModel)() },
                    28
                )
            }

            4 -> {
                // The dialog is built from the comment id and shown on the host's child fragment
                // manager under the tag ReportDialog.
                ReportDialogs.createReportDialog((holder.item as UserCommentItem).comment.id, null, 48)
                    .show(host.childFragmentManager, "ReportDialog")
            }

            else -> {
                val item = holder.item as UserCommentItem

                when (val relation = item.relation) {
                    is MediaRelation -> {
                        val nav = AppUtils.getNavigationController(host)
                        val media = relation.media
                        val itemCallback = ItemCallback(18, item)
                        // The screen key joins preview_ with the media timestamp, so two media
                        // with the same timestamp share a key.
                        val key = "preview_" + media.timestamp
                        val task = ActionDispatcher(media, 5, itemCallback)
                        nav.postScreen(FragmentScreen(key, false, task))
                    }

                    else -> {
                        // A content relation whose content is not a Chapter, and a null or unknown
                        // relation, fall through here without any action.
                        val comment = item.comment

                        if (relation is CollectionRelation) {
                            val nav = AppUtils.getNavigationController(host)
                            val collection = relation.collection
                            // The value passed as the callback's third argument is the comment's
                            // id.
                            val userId = comment.id
                            val description = collection.description
                            val collectionId = collection.id
                            // A collection with id 42 gives the key collection_42.
                            val key = "collection_$collectionId"
                            val callback = CollectionCallback(collectionId, description, userId)
                            nav.postScreen(FragmentScreen(key, false, callback))
                        } else if (relation is ContentRelation) {
                            val chapter = relation.content
                            if (chapter is Chapter) {
                                // The chapter held by the relation is changed in place, so it
                                // carries the comment's page into the reader intent built below.
                                chapter.progress = comment.postPage
                                val context = host.requireContext()
                                val media2 = relation.media
                                val ordinal = SourceResolver.getSiteConfig(media2.sourceId).ordinal
                                // Ordinal 0 opens the manga reader, 1 the book reader
                                val builder = if (ordinal != 0) {
                                    // Any ordinal other than 0 or 1 throws
                                    // IllegalArgumentException before an intent is built.
                                    if (ordinal != 1) {
                                        throw IllegalArgumentException("Called the ReaderBuilder for another contentType.")
                                    }
                                    ReaderIntentBuilder(context, media2, BookReaderActivity::class.java)
                                } else {
                                    ReaderIntentBuilder(context, media2, MangaReaderActivity::class.java)
                                }

                                // The chapter and its branch id are put into the builder before
                                // the launch step, whether or not an activity host turns up.
                                builder.putChapter(chapter)
                                builder.putBranchId(chapter.branchId)

                                val navigator = CommonUtils.getActivityHost(host)
                                // Without an activity host nothing launches. The builder's holder
                                // must be an Intent for the comment extra to be attached.
                                if (navigator != null) {
                                    (builder.holder as Intent).putExtra(
                                        "ru.zenvavo.reader.comment",
                                        comment
                                    )
                                    navigator.launch(builder)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
