package app.debounce

/**
 * The markers of the debounce loop: NULL stands in the channel for a null value, DONE marks that
 * the upstream channel closed.
 */
internal object DebounceSymbols {
    @JvmField
    val NULL = Any()

    @JvmField
    val DONE = Any()
}
