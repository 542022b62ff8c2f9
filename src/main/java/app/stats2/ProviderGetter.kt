package app.stats2

class ProviderGetter(
    private val fragment: StorageSettingsFragment,
    private val index: Int,
) : () -> Any? {

    /**
     * Any index other than 0 or 1 falls through to the last branch.
     */
    override fun invoke(): Any? = when (index) {
        0 -> fragment.u1().q0()
        1 -> fragment.u1().T()
        else -> fragment.u1().S()
    }
}
