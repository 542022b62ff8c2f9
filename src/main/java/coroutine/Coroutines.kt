package coroutine

/** The book reader's name for [coroutines.CoroutineLauncher]. */
typealias Coroutines = coroutines.CoroutineLauncher
