package app.ui.binding

/** The comment screen's binding (CommentEditFragment's): its toolbar takes the top inset. */
typealias CommentBinding = bindings.CommentEditBinding
