package scopes

/** The coroutine scope of a lifecycle owner (its lifecycleScope). */
typealias LifecycleScopes = lifecycle.LifecycleScopes
