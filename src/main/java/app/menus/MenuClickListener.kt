package app.menus

import android.os.StatFs
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.a_2
import app.comments2.ChapterSelectFragment
import app.chapters.StorageSelectLambda
import app.div.actions.ActionBinderHost
import app.div.context.DivContext
import app.div.handlers.ActionDispatcher
import app.div.model.DivActionData
import app.reader.DefaultEnum
import app.format.FileSizes
import app.pages.ui.ControlsSection2
import app.pages.ui.ItemKind
import app.text.Strings
import app.ui.binding.SourceControlsBinding
import app.ui.binding.ToolbarListBinding
import app.ui.ext.UiExtensions
import util.thread.DimensionUtils as ViewUtils
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.gms.internal.measurement.O1_2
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
     * Places labelBinding in third and selectedKey in fourth, the slots kind 0 reads.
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
                // An empty key or "custom" leaves no current item. Any other key must name a
                // DefaultEnum constant once uppercased, or valueOf throws.
                if ((selectedKey.element as CharSequence).length > 0 && selectedKey.element != "custom") {
                    // Locale.ROOT keeps uppercasing independent of device language, so "i" becomes
                    // "I" even under a Turkish locale.
                    val name = (selectedKey.element as String).uppercase(Locale.ROOT)
                    menu.setCurrentItem(DefaultEnum.valueOf(name).ordinal)
                }
                menu.setItems(items)
                menu.setHeaderEnabled(false)
                menu.itemKind = ItemKind.ITEM
                menu.itemTextSize = 14.0f
                menu.refresh()
                // The popup is 180dp wide. DispatchLambda kind 0 installs the item handler once
                // the popup exists.
                UiExtensions.showPopupMenu(
                    binding.modeButton, ViewUtils.dp(180), 0, Gravity.END, null,
                    PopupContentLambda(menu, 1), DispatchLambda(menu, selectedKey, labelBinding, fragment, items, 0), null,
                    150,
                )
            }
            1 -> {
                val fragment = first as ChapterSelectFragment
                val binding = second as ToolbarListBinding
                val defaultDir = third as File
                val selectedIndex = fifth as Ref.IntRef
                val customDir = fourth as File?
                val items = buildList {
                    val fs = StatFs(defaultDir.path)
                    val title = fragment.getString(2131951915)
                    // Free space is block size times available blocks, e.g. 4096 × 1,000,000 =
                    // 4,096,000,000 bytes.
                    val subtitle = Strings.concat("Доступно: ", FileSizes.format(fs.blockSizeLong * fs.availableBlocksLong))
                    add(MenuItem(title, subtitle))
                    if (customDir != null) {
                        // If StatFs fails on the custom directory, the item shows 0 bytes free
                        // instead of throwing.
                        val customFs = runCatching { StatFs(customDir.path) }.getOrNull()
                        val customTitle = C1_2.u(fragment.getString(2131952485), " - ", a_2.K(customDir.path))
                        val freeBytes = if (customFs != null) {
                            customFs.blockSizeLong * customFs.availableBlocksLong
                        } else {
                            0L
                        }
                        add(MenuItem(customTitle, Strings.concat("Доступно: ", FileSizes.format(freeBytes))))
                    }
                }
                val context = fragment.requireContext()
                val menu = ControlsSection2(context)
                menu.setCurrentItem(selectedIndex.element)
                menu.setItems(items)
                menu.setHeaderEnabled(false)
                menu.itemKind = ItemKind.ITEM
                menu.itemTextSize = 13.0f
                menu.setItemHeight(-2)
                menu.setItemMaxLines(2)
                menu.refresh()
                UiExtensions.showPopupMenu(
                    binding.storageButton, ViewUtils.dp(268), 0, 0, null,
                    PopupContentLambda(menu, 5), StorageSelectLambda(menu, selectedIndex, fragment, customDir, 0), null,
                    158,
                )
            }
            else -> {
                val context = first as DivContext
                val binder = second as ActionBinderHost
                val target = third as View
                val extra = fifth as O1_2
                ViewUtils.bindFocusTracker(view, context.divView.inputFocusTracker)
                // Focus moves to the clicked view before the action is dispatched. The click is
                // then passed on to target.
                view.requestFocus()
                (binder.handler as ActionDispatcher).dispatch(fourth as DivActionData, context.resolver)
                DelegatingClickListener(18, extra).onClick(target)
            }
        }
    }
}
