package app.ui.pager

/** The page host a pager page reports to (retry, close, taps): the reader page fragment. */
typealias PagerPageCallback = app.reader4.PageListener
