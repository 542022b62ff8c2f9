/*
 * Acts as a two-argument callback whose branch is picked by kind: 0 handles a choice made in a
 * list dialog, and any other value handles a window-insets change. The arguments and the
 * constructor's first and second are cast differently in each branch, so they have to match the
 * kind they were built for. Kind 0 also requires owner to be a SettingsFragment3, or the cast
 * throws.
 */
package app.profile

import android.content.DialogInterface
import android.graphics.Rect
import android.view.View
import androidx.core.graphics.Insets
import app.ui.binding.TeamViewModel as SourceBinding
import app.ui3.InsetsProvider as InsetsOwner
import ru.zenvavo.ui.widgets.controls.MenuItem

class MultiActionHandler(
    val owner: InsetsOwner,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(p0: Any?, p1: Any?) {
        when (kind) {
            0 -> {
                val dialog = p0 as DialogInterface?
                val which = p1 as Int
                (owner as SettingsFragment3).let { settings ->
                    @Suppress("unchecked_cast")
                    val keys = first as List<String>
                    @Suppress("unchecked_cast")
                    val items = second as List<MenuItem>

                    // The dialog is closed before anything else; which indexes both keys and
                    // items, so the two lists must be in the same order as the dialog rows.
                    dialog?.dismiss()

                    settings.prefs.preferenceStore
                        .put("start_page", "tab_home")
                        .save(keys[which])

                    val binding = settings.binding as SourceBinding
                    // The chosen item must have an icon, or the !! throws before the title is set.
                    binding.editDomain.setIconResource(items[which].icon!!)

                    val binding2 = settings.binding as SourceBinding
                    binding2.editDomain.text = items[which].title
                }
            }
            else -> {
                val view = p0 as View
                val insets = p1 as Insets
                owner.let { host ->
                    @Suppress("unchecked_cast")
                    val dispatch = first as (View, Insets, Rect) -> Unit
                    val padding = second as Rect

                    // Dispatch runs only when the insets differ from the last ones stored on the
                    // host, and those are then stored, so equal insets arriving again do nothing.
                    if (host.insets != insets) {
                        dispatch.invoke(view, insets, padding)
                        host.insets = insets
                    }
                }
            }
        }
    }
}
