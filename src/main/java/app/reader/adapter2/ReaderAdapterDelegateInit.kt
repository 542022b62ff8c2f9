/*
 * Sets up a newly created reader view holder for one of several item layouts, picked by the kind
 * code. Each branch casts the holder's binding to the layout it expects and attaches click
 * handling that reports to the shared BaseCommentPresenter. It then styles the views and hands
 * ReaderItemBinder instances to setBind and setApplyTheme. Kind 0 is a flexbox text button, 1 is
 * centered text with a link, 2 is a flat text button, 3 is a progress button, and any other value
 * is a button row.
 */
package app.reader.adapter2

import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.Gravity
import android.view.ViewGroup
import app.ui.animation.ViewAnimations
import app.content.adapter.LinkSpan
import app.lifecycle.collect.BindingViewHolder
import app.lifecycle.collect.ReaderItemBinder
import app.ui.BaseCommentPresenter
import app.ui.binding.ButtonBinding
import app.ui.binding.ButtonRowBinding
import app.ui.binding.FlexboxTextBinding
import app.ui.binding.ProgressButtonBinding
import app.ui.binding.TextViewBinding
import app.work.data.ThemeAttrs
import links.ClickableMovementMethod
import util.thread.DimensionUtils

class ReaderAdapterDelegateInit(
    private val commentPresenter: BaseCommentPresenter,
    private val kind: Int,
) : (BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingViewHolder) {
        when (kind) {
            0 -> {
                // If the holder's binding is of another type, this cast throws ClassCastException,
                // so kind must match the inflated layout.
                val binding = holder.binding as FlexboxTextBinding
                binding.button.setOnClickListener(ReaderCommentClickListener(commentPresenter, holder, 2))
                ViewAnimations.setPressEffect(binding.button, 0.96f, 0.78f, 4)
                holder.setApplyTheme(ReaderItemBinder(holder, 16))
            }

            1 -> {
                val binding = holder.binding as TextViewBinding
                binding.text.gravity = Gravity.CENTER_HORIZONTAL
                val textview = binding.text
                textview.textSize = 14.0f
                val root = binding.root
                val top = DimensionUtils.dpToPx(28)
                val bottom = DimensionUtils.dpToPx(22)
                root.setPadding(DimensionUtils.dpToPx(28), top, DimensionUtils.dpToPx(28), bottom)
                root.setBackgroundColor(ThemeAttrs.resolveColor(holder.context, 2130968876))
                textview.movementMethod = ClickableMovementMethod
                textview.setLinkTextColor(ThemeAttrs.resolveColor(holder.context, android.R.attr.textColorPrimary))
                val sb = SpannableStringBuilder()
                sb.append(holder.getStringRes(2131951827))
                // The span starts at the length taken before the second string is appended, so the
                // link covers the leading space and the second string but not the first. Example:
                // a 10-character first string and a 5-character second one give a span from 10 to
                // 16.
                val start = sb.length
                sb.append(" " + holder.getStringRes(2131952231))
                sb.setSpan(LinkSpan(commentPresenter), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // SpannedString copies the builder's text and spans into an immutable value for
                // the view.
                textview.text = SpannedString(sb)
                holder.setApplyTheme(ReaderItemBinder(holder, 13))
            }

            2 -> {
                val binding = holder.binding as ButtonBinding
                binding.root.setOnClickListener(ReaderCommentClickListener(commentPresenter, holder, 0))
                val button = binding.root
                // Assumes the root's layout params are MarginLayoutParams. Reassigning them
                // afterwards makes the new height and margin take effect.
                val layoutParams = button.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.height = DimensionUtils.dpToPx(18)
                layoutParams.bottomMargin = DimensionUtils.dpToPx(10)
                button.layoutParams = layoutParams
                ViewAnimations.setPressEffect(button, 0.96f, 0.0f, 6)
                button.textSize = 14.0f
                // Color 0 is fully transparent, so only the text stays visible.
                button.setBackgroundColor(0)
                button.setTextColor(ThemeAttrs.resolveColor(holder.context, 2130969986))
                button.text = holder.getStringRes(2131952230)
                holder.setBind(ReaderItemBinder(holder, 7))
                holder.setApplyTheme(ReaderItemBinder(holder, 8))
            }

            3 -> {
                val binding = holder.binding as ProgressButtonBinding
                binding.button.setOnClickListener(ReaderCommentClickListener(holder, commentPresenter))
                val horizontal = DimensionUtils.dpToPx(16)
                val root = binding.root
                val layoutParams = root.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.height = DimensionUtils.dpToPx(32)
                layoutParams.topMargin = DimensionUtils.dpToPx(12)
                layoutParams.marginStart = horizontal
                layoutParams.marginEnd = horizontal
                root.layoutParams = layoutParams
                // withAlpha(25) keeps the resolved color at an alpha of 25 out of 255, about 10
                // percent opacity, which gives a faint tint.
                val colorStateList = ColorStateList.valueOf(ThemeAttrs.resolveColor(holder.context, 2130969983)).withAlpha(25)
                binding.button.backgroundTintList = colorStateList
                binding.button.text = holder.getStringRes(2131952536)
                holder.setBind(ReaderItemBinder(holder, 17))
                holder.setApplyTheme(ReaderItemBinder(holder, 18))
            }

            else -> {
                val binding = holder.binding as ButtonRowBinding
                binding.actionButton.setOnClickListener(CallbackClickListener(commentPresenter, 0))
                ViewAnimations.setPressEffect(binding.actionButton, 0.96f, 0.0f, 6)
                holder.setApplyTheme(ReaderItemBinder(holder, 11))
            }
        }
    }
}
