package app.comments2

import app.details.ChapterFilter
import app.filters.RatingStatsSection
import kotlinx.coroutines.channels.Channel
import ru.zenvavo.client.data.model.bookmark.Bookmark
import ru.zenvavo.ui.content.data.Chapter

/** The page's event channel (toasts and page events), under the call form BookmarkUpdater uses. */
fun ContentViewModel.events(): Channel<Any?> = events

/** The chapter the title's bookmark points at (the read button's chapter). */
var ChapterFilter.selectedChapter: Chapter?
    get() = lastChapter
    set(value) {
        lastChapter = value
    }

/** The user's bookmark of the title (null: none). */
var ChapterFilter.selectedBookmark: Bookmark?
    get() = bookmark
    set(value) {
        bookmark = value
    }

/** The title's rating: average, vote count and the user's own score (third; null: not voted). */
var ChapterFilter.ratingInfo: Triple<String?, String?, Int?>
    get() = rating
    set(value) {
        rating = value
    }

/**
 * The title's chapter count: above zero the chapters tab of a title shown only to readers who
 * bookmarked it says so (as ContentViewModel.loadChapters chooses its message).
 */
val ChapterFilter.bookmarkCount: Int get() = pages

/** The rating block with the title's rating (average, votes, the user's score) replaced. */
fun RatingStatsSection.copy(bookmarkState: Triple<String?, String?, Int?>?): RatingStatsSection = withRating(bookmarkState)
