package scopes

/** The book reader's name for [lifecycle.LifecycleScopes]. */
typealias LifecycleScopes = lifecycle.LifecycleScopes
