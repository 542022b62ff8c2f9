package d7

// Cancellation callback: kind 0 calls f(null) on h; any other kind first clears h's field behind h_2.
class b_2(
    val h: d_2,
    val i: c_2,
    val g: Int
) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        when (g) {
            0 -> h.f(null)
            else -> {
                // Cleared before calling f, so f runs with the field already null.
                d_2.h_2.set(h, null)
                h.f(null)
            }
        }
    }
}
