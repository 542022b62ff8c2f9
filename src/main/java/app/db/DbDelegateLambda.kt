package app.db

/** [DelegateLambda] under the name the comment list header's binder builds it (kind 26: the sort label). */
typealias DbDelegateLambda = DelegateLambda
