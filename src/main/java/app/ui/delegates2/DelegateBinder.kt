/*
 * Sets up a view holder whose binding is ItemActionBinding. By kind it picks the click listeners
 * for the two buttons, whether and how the first button shows, and the action the holder runs on
 * later binds. Expansion clicks go to ExpandToggleListener, which flips the item's expanded flag
 * and shows or hides its container. Plain clicks go to ListenerClickListener, which forwards to
 * the shared ItemListener.
 */
package app.ui.delegates2

import android.content.res.ColorStateList
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.db.DelegateLambda
import app.ui.actions.HolderBindingAction
import app.ui.animation.ViewAnimations
import app.ui.binding.ItemActionBinding
import app.work.data.ThemeAttrs
import widget.paging.ItemListener

/**
 * Kinds other than 0, 1 and 2 all take the last branch.
 */
class DelegateBinder(val listener: ItemListener, val kind: Int) : Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
    override operator fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        when (kind) {
            0 -> {
                val listener = listener
                // In every branch, a holder with another binding type throws ClassCastException
                // here.
                val binding = holder.binding as ItemActionBinding
                binding.secondButton.setOnClickListener(ExpandToggleListener(holder, listener, 0))
                val clickListener = ListenerClickListener(listener, 0)
                val firstButton = binding.firstButton
                firstButton.setOnClickListener(clickListener)
                // The tint is the resolved theme color at alpha 30 of 255, about 12 percent
                // opacity.
                firstButton.setBackgroundTintList(
                    ColorStateList.valueOf(ThemeAttrs.resolveColor(holder.context, 2130969233)).withAlpha(30)
                )
                ViewAnimations.animateScale(binding.secondButton, 0.97f, 0.0f, 6)
                ViewAnimations.animateScale(firstButton, 0.97f, 0.0f, 6)
                val action = HolderBindingAction(holder, 21)
                holder.bind(action)
            }

            1 -> {
                val listener = listener
                val binding = holder.binding as ItemActionBinding
                // Kind 0 toggles a ToggleKey, kind 1 an ExpandableItem and kind 2 an
                // ExpandableTextItem. The bound item must match, or the click throws.
                binding.secondButton.setOnClickListener(ExpandToggleListener(holder, listener, 1))
                val list = ColorStateList.valueOf(ThemeAttrs.resolveColor(holder.context, 2130969233)).withAlpha(30)
                val firstButton = binding.firstButton
                firstButton.setBackgroundTintList(list)
                // Visibility 8 is View.GONE, so the first button is hidden and gets no click
                // listener.
                firstButton.setVisibility(8)
                val root = binding.root
                // Only the root's bottom padding is set to zero; the other sides keep their
                // values.
                root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), 0)
                ViewAnimations.animateScale(binding.secondButton, 0.97f, 0.0f, 6)
                val action = AdapterDelegateBinder(holder, 10)
                holder.bind(action)
            }

            2 -> {
                val listener = listener
                val binding = holder.binding as ItemActionBinding
                binding.secondButton.setOnClickListener(ExpandToggleListener(holder, listener, 2))
                val clickListener = ListenerClickListener(listener, 1)
                val firstButton = binding.firstButton
                firstButton.setOnClickListener(clickListener)
                ViewAnimations.animateScale(binding.secondButton, 0.97f, 0.0f, 6)
                ViewAnimations.animateScale(firstButton, 0.97f, 0.0f, 6)
                firstButton.setBackgroundTintList(
                    ColorStateList.valueOf(ThemeAttrs.resolveColor(holder.context, 2130969233)).withAlpha(30)
                )
                val action = AdapterDelegateBinder(holder, 23)
                holder.bind(action)
            }

            else -> {
                val listener = listener
                val binding = holder.binding as ItemActionBinding
                // Here neither button toggles expansion: the second button calls onItemsChanged
                // and the first calls onItemClicked.
                binding.secondButton.setOnClickListener(ListenerClickListener(listener, 2))
                val clickListener = ListenerClickListener(listener, 3)
                val firstButton = binding.firstButton
                firstButton.setOnClickListener(clickListener)
                ViewAnimations.animateScale(binding.secondButton, 0.97f, 0.0f, 6)
                ViewAnimations.animateScale(firstButton, 0.97f, 0.0f, 6)
                firstButton.setBackgroundTintList(
                    ColorStateList.valueOf(ThemeAttrs.resolveColor(holder.context, 2130969233)).withAlpha(30)
                )
                val action = DelegateLambda(holder, 16, listener)
                // holder.bind keeps this function and calls it with the payload list on later
                // binds.
                holder.bind(action as (List<Any>) -> Unit)
            }
        }
    }
}
