/*
 * Opens the source mode popup. On click it builds a ControlsSection2 from the given items,
 * preselects the entry for the current key and anchors the menu to the mode button. The popup
 * callback is a kind 0 DispatchLambda, which then handles picks and writes the chosen key back
 * into the same Ref.
 */
package app.menus

import android.os.StatFs
import android.view.Gravity
import android.view.View
import app.comments2.ChapterSelectFragment
import app.reader.DefaultEnum
import app.format.FileSizes
import app.pages.ui.ControlsSection2
import app.pages.ui.ItemKind
import app.text.Strings
import app.ui.binding.SourceControlsBinding
import app.ui.binding.ToolbarListBinding
import app.ui.ext.UiExtensions
import util.thread.DimensionUtils as ViewUtils
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.widgets.controls.MenuItem

class MenuClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int,
) : View.OnClickListener {

    /**
     * Stores labelBinding in third and shifts selectedKey and items to fourth and fifth, the slots
     * kind 0 reads.
     */
    constructor(
        fragment: SourceSettingsFragment,
        binding: SourceControlsBinding,
        selectedKey: Ref.ObjectRef<*>,
        items: ArrayList<*>,
        labelBinding: SourceControlsBinding,
    ) : this(fragment, binding, labelBinding, selectedKey, items, 0)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = first as SourceSettingsFragment
                val binding = second as SourceControlsBinding
                val selectedKey = fourth as Ref.ObjectRef<*>
                @Suppress("UNCHECKED_CAST")
                val items = fifth as ArrayList<MenuItem>
                val labelBinding = third as SourceControlsBinding
                val context = fragment.requireContext()
                val menu = ControlsSection2(context)
                // An empty key or "custom" leaves no item preselected; otherwise the key is
                // upper-cased and matched to a DefaultEnum name, so "abc" selects the ordinal of
                // ABC, and valueOf throws when no constant matches.
                if ((selectedKey.element as CharSequence).length > 0 && selectedKey.element != "custom") {
                    val name = (selectedKey.element as String).uppercase(Locale.ROOT)
                    menu.setCurrentItem(DefaultEnum.valueOf(name).ordinal)
                }
                menu.setItems(items)
                menu.setHeaderEnabled(false)
                menu.itemKind = ItemKind.ITEM
                menu.itemTextSize = 14.0f
                menu.refresh()
                // The popup is 180 dp wide and aligned to the end of the mode button; its callback
                // gets the same Ref, binding and items so a pick can update the label.
                UiExtensions.showPopupMenu(
                    binding.modeButton, ViewUtils.dp(180), 0, Gravity.END, null,
                    ViewAdder(menu, 1), DispatchLambda(menu, selectedKey, labelBinding, fragment, items, 0), null,
                    150,
                )
            }
            else -> Unit
        }
    }
}
