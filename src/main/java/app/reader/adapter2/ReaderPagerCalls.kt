package app.reader.adapter2

import app.image.ImageLoadListener
import manga.page.MangaPage

/** Loads a failed page again (the pager's retry of all failed pages). */
suspend fun ImageLoadListener.load(page: MangaPage) = retryLoad(page)

/** How many pages the pager shows at once (1 for a single page). */
val ReaderPagerFragment.pageLimit: Int get() = getPageLimit()

/** The page list's gesture detector, by the name the page image view uses. */
val app.ui.media.ZoomGestureController.detector get() = gestureDetector

/** The reader's comments presenter, which handles the actions of a page's comment rows. */
fun app.reader4.ReaderActivity.commentsCallback(): app.ui.BaseCommentPresenter = getNavigator()

/** The page's height as the server gives it (0 when unknown); the layout keeps its place with it. */
val ui.reader.adapter.PageItem.originalHeight: Int
    get() = page.height
