package app.reader.adapter2

import app.image.ImageLoadListener
import manga.page.MangaPage

/** Loads a failed page again (the pager's retry of all failed pages). */
suspend fun ImageLoadListener.load(page: MangaPage) = retryLoad(page)

/** How many pages the pager shows at once (1 for a single page). */
val ReaderPagerFragment.pageLimit: Int get() = getPageLimit()

/** The page list's gesture detector, by the name the page image view uses. */
val app.ui.media.ZoomGestureController.detector get() = gestureDetector

/** The reader activity, which handles the end page's next-chapter and comment actions. */
fun app.reader4.ReaderActivity.commentsCallback(): app.reader4.ReaderActivity = this

/** The page's height as the server gives it (0 when unknown); the layout keeps its place with it. */
val ui.reader.adapter.PageItem.originalHeight: Int
    get() = page.height
