package coroutine

/** launch(scope, context, start, block, mask): CoroutineScope.launch with R8's default mask. */
typealias Coroutines = coroutines.CoroutineLauncher
