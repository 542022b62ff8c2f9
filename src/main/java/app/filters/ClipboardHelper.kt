package app.filters

/** The search results card's clicks: (fragment, holder) opens the preview, (holder, fragment, kind) opens by id. */
typealias ClipboardHelper = DelegateClickListener
