package callbacks

/**
 * An R8-merged callback (kind, item). Kind 18 is handed, with the comment row's item, to the
 * preview screen's creator (ActionDispatcher kind 5), which does not call it.
 */
class ItemCallback(
    private val kind: Int,
    private val item: Any?,
)
