/*
 * A parameterless callback whose action depends on kind: 0 may trigger a one-time reload, 1
 * returns the fragment's activity, and any other value returns the second list of the fragment's
 * binding.
 */
package app.comments2


import app.ui.binding.RecyclerPairBinding

class CommentsActionLambda(
    val owner: CommentsFragment,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                if (owner.viewModel.isFirstLoad) {
                    // The flag is cleared before the comment check, so later calls do nothing even
                    // if the first call skipped the reload.
                    owner.viewModel.isFirstLoad = false
                    if (owner.viewModel.comment == null) {
                        owner.viewModel.reload()
                    }
                }
                Unit
            }
            1 -> {
                owner.requireActivity()
            }
            else -> {
                (owner.binding as RecyclerPairBinding).secondList
            }
        }
    }
}
