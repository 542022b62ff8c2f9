package app.notice

/** The top lists' period picker entries (title, key), the same enum as the tab's selectedSource. */
typealias NoticeKind = SourceEntry
