/*
 * Collects the dialog's two view-model flows according to kind. Kind 0 shows a Toast value on the
 * activity and then closes the dialog if it is at least started. Any other kind treats the value
 * as a role list, stores the preselected role on the fragment and builds the picker. If every role
 * is at level 0, it fills in the title, banner and action button. Otherwise it inserts a carousel
 * at index 3 of the container. bindBanner and the click handlers later read the stored role.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup
import app.dao.DelegateLambda
import app.download.adapter.DelegateBindingAction
import app.lifecycle.isAtLeastStarted
import app.models.Role
import app.ui.toast.showToast as showViewToast
import app.ui.click.DelegateClickListener
import app.pages.ui.ControlsSection2 as MenuCarouselView
import kotlinx.coroutines.flow.FlowCollector
import ru.zenvavo.client.model.Toast
import ru.zenvavo.ui.widgets.controls.MenuItem
import util.thread.DimensionUtils

class MenuUpdateCollector(
    private val owner: CommentDialogFragment,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                if (value is Toast) {
                    owner.requireActivity().showViewToast(value)
                }
                // Below STARTED the dialog is left open rather than dismissed.
                if (owner.isAtLeastStarted()) {
                    owner.dismiss()
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Role>?
                if (!list.isNullOrEmpty()) {
                    val binding = owner.binding!!
                    val container = binding.container
                    // Index 3 is where an earlier emission put its carousel; removing it first
                    // keeps repeated emissions from stacking carousels.
                    if (container.getChildAt(3) is MenuCarouselView) {
                        container.removeViewAt(3)
                    }

                    // Levels [0, 0] take the button path, while [0, 1] takes the carousel path;
                    // the list is non-empty here.
                    val hasSingleLevelMenus = list.all { it.level == 0 }
                    val label = owner.labelLazy.value as String?
                    // Preselect the item matching the passed label, falling back to the first one
                    owner.selectedItem = if (label != null) {
                        // With the label "b" and names ["a", "b"], the second role is chosen; with
                        // "z", the first.
                        list.firstOrNull { it.name == label } ?: list.first()
                    } else {
                        list.first()
                    }
                    binding.actionButton.visibility = if (hasSingleLevelMenus) View.VISIBLE else View.GONE

                    if (hasSingleLevelMenus) {
                        val selected = owner.selectedItem!!
                        binding.titleView.text = selected.label
                        owner.bindBanner(owner.selectedItem!!)
                        binding.actionButton.setOnClickListener(
                            DelegateClickListener(owner, list, binding, 7)
                        )
                    } else {
                        val items = list.map { MenuItem(it.label) }
                        val carousel = MenuCarouselView(owner.getThemedContext())
                        val lp = carousel.binding.root.layoutParams as ViewGroup.MarginLayoutParams
                        DelegateBindingAction(25).invoke(lp)
                        carousel.binding.root.layoutParams = lp
                        // The selected role comes from this list, so indexOf never returns -1
                        // here.
                        carousel.setCurrentItem(list.indexOf(owner.selectedItem!!))
                        // The listener receives the list, so a carousel index can be mapped back
                        // to its role.
                        carousel.selectionListener = DelegateLambda(list, 16, owner) as (Int) -> Unit
                        carousel.setItems(items)
                        carousel.setHeaderEnabled(false)
                        carousel.textSize = 14f
                        carousel.itemHeight = DimensionUtils.dpToPx(30)
                        carousel.itemMargin = 0
                        carousel.itemMaxLines = 1
                        carousel.isClickable = true
                        carousel.isFocusable = true
                        carousel.buildItems()
                        // Added at index 3, the same slot that the next emission checks and
                        // clears.
                        container.addView(carousel, 3)
                    }
                }
            }
        }
    }
}
