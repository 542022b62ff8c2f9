package app.menus

import app.anim.ViewAnimations
import app.lifecycle.collect.BindingViewHolder
import app.ui.binding.OptionsButtonBinding
import app.ui.binding.SourceSettingsBinding

class RefreshAction(
    val owner: SourceSettingsFragment,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Kind 0 receives the loading flag; any other kind receives a BindingViewHolder.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val loading = o as Boolean
                // This only clears the refresh indicator; true leaves it unchanged. viewBinding!!
                // throws if the binding is already gone.
                if (!loading) {
                    val binding = owner.viewBinding!!
                    (binding as SourceSettingsBinding).swipeRefresh.isRefreshing = false
                }
                return Unit
            }
            else -> {
                val holder = o as BindingViewHolder
                val binding = holder.binding as OptionsButtonBinding
                // Both the row and its button open the options dialog.
                binding.container.setOnClickListener(ClickAction(owner, 1))
                val listener = ClickAction(owner, 2)
                val button = binding.actionButton
                button.setOnClickListener(listener)
                ViewAnimations.applyPressScale(button, 0.97f, 0.78f, 4)
                return Unit
            }
        }
    }
}
