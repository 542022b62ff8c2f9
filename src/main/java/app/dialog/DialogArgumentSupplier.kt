/*
 * Supplies the dialog's lazy values according to kind: 0 is the themeId argument (-1 when absent),
 * 1 is the currentLabel argument, and any other kind is a context, wrapped in themeId unless
 * themeId is -1.
 */
package app.dialog

import android.content.Context
import android.view.ContextThemeWrapper

class DialogArgumentSupplier(
    private val owner: CommentDialogFragment,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> owner.arguments?.getInt("themeId", -1) ?: -1
            1 -> owner.arguments?.getString("currentLabel")
            else -> {
                if ((owner.themeIdLazy.value as Number).toInt() == -1) {
                    owner.requireContext()
                } else {
                    // Falls back to the fragment context when no dialog exists yet.
                    val parent: Context = owner.dialog?.context ?: owner.requireContext()
                    ContextThemeWrapper(parent, (owner.themeIdLazy.value as Number).toInt())
                }
            }
        }
    }
}
