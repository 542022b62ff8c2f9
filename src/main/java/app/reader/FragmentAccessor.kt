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
            0 -> fragment.requireActivity().q0()
            1 -> fragment.requireActivity().T()
            2 -> fragment.requireActivity().S()
            3 -> fragment.requireActivity().q0()
            4 -> fragment.requireActivity().T()
            else -> fragment.requireActivity().S()
        }
    }
}
