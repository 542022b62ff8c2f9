package app.select

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

/**
 * Item click callback of a list dialog: [kind] 10 hands the shown dialog and the clicked index to
 * [onItemSelected], which closes the dialog itself.
 */
class ItemSelectedCallback(
    private val onItemSelected: (Any?, Any?) -> Unit,
    private val kind: Int,
    private val dialog: Ref.ObjectRef<Any?>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        when (kind) {
            else -> onItemSelected(dialog.element as DialogInterface?, index)
        }
    }
}
