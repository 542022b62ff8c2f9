package app.menus

/** The per-row download state of the per-title list (the view model's name for it). */
typealias CommentResult = EntityDownloadCallback
