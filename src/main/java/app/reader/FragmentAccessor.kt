package app.reader

import androidx.fragment.app.B_2

// Returns one of the host activity's values, chosen by [kind]
class FragmentAccessor(
    private val kind: Int,
    private val fragment: B_2,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Kinds 3, 4 and 5 repeat 0, 1 and 2; any other value behaves like 2.
        return when (kind) {
            0 -> fragment.u1().q0()
            1 -> fragment.u1().T()
            2 -> fragment.u1().S()
            3 -> fragment.u1().q0()
            4 -> fragment.u1().T()
            else -> fragment.u1().S()
        }
    }
}
