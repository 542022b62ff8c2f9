/*
 * Acts as a callback whose kind picks its job. Kind 0 reacts to a loading flag for the owner, and
 * any other kind binds an action row so that both the row and its button open the owner's options
 * dialog.
 */
package app.menus

import app.ui.animation.ViewAnimations
import app.lifecycle.collect.BindingViewHolder
import app.ui.binding.ActionRowBinding as OptionsButtonBinding

class RefreshAction(
    val owner: SourceSettingsFragment,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val loading = o as Boolean
                // This only clears the refresh indicator; true leaves it unchanged. binding!!
                // throws if the binding is already gone.
                if (!loading) {
                    val binding = owner.binding!!
                    binding.refreshLayout.isRefreshing = false
                }
                return Unit
            }
            else -> {
                val holder = o as BindingViewHolder
                val binding = holder.binding as OptionsButtonBinding
                // ClickAction treats kinds 1 and 2 alike, so the row and its button lead to the
                // same dialog.
                binding.root.setOnClickListener(ClickAction(owner, 1))
                val listener = ClickAction(owner, 2)
                val button = binding.actionButton
                button.setOnClickListener(listener)
                ViewAnimations.applyPressScale(button, 0.97f, 0.78f, 4)
                return Unit
            }
        }
    }
}
