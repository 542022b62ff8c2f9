package app.ui.delegates2

/**
 * The owner producers of a fragment's viewModels() lazy; [kind] picks the one: 3 returns [target] (the
 * fragment itself), 4 runs the producer in [target].
 */
class ValueProducer(val kind: Int, val target: Any?) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        3 -> target
        else -> (target as () -> Any?).invoke()
    }
}
