/*
 * Builds and shows the storage location popup: one item for the default directory and, when a
 * custom directory is set, a second item, each with its free space. The current pick comes from
 * the shared selectedIndex. A kind 3 DispatchLambda takes over once the popup exists, so later
 * picks update that index and the storage button.
 */
package app.menus

import android.os.StatFs
import android.view.Gravity
import android.view.View
import app.format.FileSizes
import app.pages.ui.ControlsSection2
import app.pages.ui.ItemKind
import app.text.Strings
import app.ui.binding.SourceControlsBinding
import app.ui.ext.UiExtensions
import util.thread.DimensionUtils as ViewUtils
import com.google.android.material.button.MaterialButton
import java.io.File
import kotlin.jvm.internal.Ref
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.controls.MenuItem

class StorageMenuClickListener(
    val owner: SourceSettingsFragment,
    val binding: SourceControlsBinding,
    val defaultDir: File,
    val customDir: File?,
    val selectedIndex: Ref.IntRef,
    val labelBinding: SourceControlsBinding,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val items = buildList {
            val fs = StatFs(defaultDir.path)
            val title = owner.getString(2131951915)
            // Free bytes are block size times available blocks: 4096-byte blocks with 1000 free
            // give 4,096,000 bytes before FileSizes formats them.
            val subtitle = Strings.concat("Доступно: ", FileSizes.format(fs.blockSizeLong * fs.availableBlocksLong))
            add(MenuItem(title, subtitle))
            val customDir = customDir
            if (customDir != null) {
                // StatFs throws on a path it cannot stat; runCatching turns that into null, and
                // the item then shows 0 free.
                val customFs = runCatching { StatFs(customDir.path) }.getOrNull()
                val customTitle = owner.getString(R.string.storage_custom_title) + " - " + customDir.path
                val freeBytes = if (customFs != null) {
                    customFs.blockSizeLong * customFs.availableBlocksLong
                } else {
                    0L
                }
                add(MenuItem(customTitle, Strings.concat("Доступно: ", FileSizes.format(freeBytes))))
            }
        }
        val context = owner.requireContext()
        val menu = ControlsSection2(context)
        menu.setCurrentItem(selectedIndex.element)
        menu.setItems(items)
        menu.setHeaderEnabled(false)
        menu.itemKind = ItemKind.ITEM
        menu.itemTextSize = 13.0f
        menu.setItemHeight(-2)
        // Two lines leave room for a title that carries the full custom path.
        menu.setItemMaxLines(2)
        menu.refresh()
        UiExtensions.showPopupMenu(
            binding.storageButton as MaterialButton, ViewUtils.dp(268), 0, Gravity.END, null,
            ViewAdder(menu, 0), DispatchLambda(menu, selectedIndex, labelBinding, customDir, owner, 3),
            null, 150,
        )
    }
}
