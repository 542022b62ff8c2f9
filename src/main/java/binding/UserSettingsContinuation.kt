package binding

/** The comment editor's binding (ClickActionListener kind 18 reads its editText). */
typealias UserSettingsContinuation = bindings.CommentEditBinding
