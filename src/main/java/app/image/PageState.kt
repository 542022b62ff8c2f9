package app.image

/**
 * The load state of one reader page as the pager sees it: the page's [ImageLoadListener], which
 * holds its status and its callback and loads it again.
 */
typealias PageState = ImageLoadListener
