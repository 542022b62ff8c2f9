package app.download.adapter

/** A downloaded title row of the downloads list (the row binder's name for it). */
typealias CommentsViewModel = ModelItem
