package app.ui.pager

/** The holder of one pager page. */
typealias PageView = app.reader.adapter2.ReaderPageView
