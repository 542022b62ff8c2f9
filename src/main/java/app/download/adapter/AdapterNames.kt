package app.download.adapter

import app.download.DownloadState
import kotlinx.coroutines.launch

/** The state the row last showed (the list delegate's name for it). */
var ViewState.cached: DownloadState
    get() = state
    set(value) {
        state = value
    }

// The download engine under the names the downloads list's click handler gives it.
fun app.download.DownloadManager.getScope() = scope
fun app.download.DownloadManager.findTask(slug: String) = findDownloader(slug)
fun app.download.DownloadManager.getDownloader(source: String) = createTaskFor(source)


var app.download4.DownloadQueuePresenter.downloadJob: kotlinx.coroutines.Job?
    get() = queueJob
    set(value) {
        queueJob = value
    }

// A content kind's chapter provider: restore the saved download, its launcher and its dependencies.
var media.chapters.ChapterProvider.resume: Boolean
    get() = isSaved
    set(value) {
        isSaved = value
    }
val media.chapters.ChapterProvider.runner get() = sourceProvider
val media.chapters.ChapterProvider.scope get() = repository

/** The downloaded title of the row. */
val ModelItem.record: records.MediaRecord get() = model

/** The row layout of an image+text row (the header binder's name for its root). */
val app.ui.binding.ImageTextBinding.container: android.widget.LinearLayout get() = rootView

/** The row's key in the view model's itemsByHash: chapter id and branch id (0 for none). */
fun app.adapters.ItemViewHolder.key(): Int {
    val entity = item.entity
    val branch = if (entity.parentId == -1L) 0L else entity.parentId
    return ("" + entity.id + "/" + branch).hashCode()
}

/** The state the chapter row last showed. */
var app.menus.EntityListItem.state: app.download.DownloadState
    get() = info
    set(value) {
        info = value
    }

/** Reloads the saved titles, rebuilds the downloads list and runs [onFinished] once the new list is published. */
fun app.download4.DownloadQueuePresenter.submit(onFinished: () -> Any) = refresh { onFinished() }

/** The row has a download state to lose (anything but NONE): cancelling it asks first. */
fun DownloadState.isNotEmpty(): Boolean = this != DownloadState.NONE

/** The notification settings screen's app bar under the name InsetsListener kind 18 pads. */
val app.ui.binding.NotificationsBinding.toolbar: android.view.View
    get() = appbar

/** The comment editor's input field under the name TouchHandler kind 5 reads. */
val bindings.CommentEditBinding.input
    get() = editText

/** The title page's arguments under the name the adapter actions write the start tab into. */
val app.comments2.MediaArgs.bundle: android.os.Bundle
    get() = args

/** The card holding the search view of a list row's search card (ListenerAction kind 1 sets its height). */
val app.ui.binding.SearchCardBinding.blurView: android.view.View
    get() = cardView

// The two texts of the timestamp card (DelegateBinder kind 8: label, count).
val app.ui.binding.CardTextBinding.titleText: android.widget.TextView
    get() = firstText
val app.ui.binding.CardTextBinding.countText: android.widget.TextView
    get() = secondText

/** A filter's key (its id), as the list diffs compare filter groups and filter items by it. */
val model.ContentFilter.key: String
    get() = id

/** The update date of a team's updated-title row, the value ItemDiffCallback keys the row by. */
val ru.zenvavo.ui.team.adapter.TeamItemUpdatedItem.updated: String
    get() = updatedDate

/** The text a long press on a chapter row shows: the chapter's download error. */
val ru.zenvavo.ui.content.data.Chapter.note: String? get() = error

/** The chapter row's title line. */
val app.ui.binding.DownloadItemBinding.titleText: android.widget.TextView get() = titleView
