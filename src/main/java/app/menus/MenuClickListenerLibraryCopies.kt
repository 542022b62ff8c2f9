/*
 * Two menu click handlers. The default kind focuses a view, dispatches a div action with the
 * context's resolver, and then forwards the click on the target to DelegatingClickListener kind
 * 18. Kind 1 builds a storage picker. It lists the default directory with its free space and, when
 * one is set, the custom directory with its free space. The list is shown as a ControlsSection2
 * popup anchored at the storage button. The current choice lives in an IntRef that
 * StorageSelectLambda shares, so a pick is written back to it.
 */
package app.menus

// Library-internal copies: the `when` branches of MenuClickListener whose kind no app code constructs
// (library-internal copies and branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import app.div.actions.ActionBinderHost
import app.div.context.DivContext
import app.div.handlers.ActionDispatcher
import app.div.model.DivActionData
import com.google.android.gms.internal.measurement.O1_2
import android.view.View
import util.thread.DimensionUtils as ViewUtils
import androidx.appcompat.app.a_2
import app.chapters.StorageSelectLambda
import com.google.android.gms.internal.measurement.C1_2
import app.comments2.ChapterSelectFragment
import app.ui.binding.ToolbarListBinding
import android.os.StatFs
import app.format.FileSizes
import app.text.Strings

object MenuClickListenerLibraryCopies {
    fun menuClickListenerKindElse() {
                val context = first as DivContext
                val binder = second as ActionBinderHost
                val target = third as View
                val extra = fifth as O1_2
                // The focus tracker is bound before requestFocus, so the focus change that follows
                // is tracked.
                ViewUtils.bindFocusTracker(view, context.divView.inputFocusTracker)
                view.requestFocus()
                (binder.handler as ActionDispatcher).dispatch(fourth as DivActionData, context.resolver)
                // The click reaches the delegating listener only after the action has been
                // dispatched.
                DelegatingClickListener(18, extra).onClick(target)
    }

    fun menuClickListenerKind1() {
                val fragment = first as ChapterSelectFragment
                val binding = second as ToolbarListBinding
                val defaultDir = third as File
                val selectedIndex = fifth as Ref.IntRef
                val customDir = fourth as File?
                val items = buildList {
                    // Free space is block size times available blocks; 4096-byte blocks with 1000
                    // available give 4,096,000 bytes.
                    val fs = StatFs(defaultDir.path)
                    val title = fragment.getString(2131951915)
                    val subtitle = Strings.concat("Доступно: ", FileSizes.format(fs.blockSizeLong * fs.availableBlocksLong))
                    add(MenuItem(title, subtitle))
                    if (customDir != null) {
                        // A StatFs that fails, such as on a path that cannot be read, is caught
                        // here. The custom row then reports 0 free bytes instead of throwing.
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
                // The preselected row comes from the shared index, so reopening the picker shows
                // the last choice.
                menu.setCurrentItem(selectedIndex.element)
                menu.setItems(items)
                menu.setHeaderEnabled(false)
                menu.itemKind = ItemKind.ITEM
                menu.itemTextSize = 13.0f
                // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so each row takes the
                // height of its content.
                menu.setItemHeight(-2)
                // Two lines hold each row's title and its free-space subtitle.
                menu.setItemMaxLines(2)
                // The rebuild comes after every setting above, so the items are built with them.
                menu.refresh()
                // The popup is 268 dp wide.
                UiExtensions.showPopupMenu(
                    binding.storageButton, ViewUtils.dp(268), 0, 0, null,
                    PopupContentLambda(menu, 5), StorageSelectLambda(menu, selectedIndex, fragment, customDir, 0), null,
                    158,
                )
    }
}
