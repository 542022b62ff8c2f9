package callbacks

/**
 * Run when an animation ends.
 */
fun interface CompletionAction {
    fun invoke()
}
