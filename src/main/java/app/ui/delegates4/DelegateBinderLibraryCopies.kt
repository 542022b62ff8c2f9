/*
 * Sets up list holders by an integer kind. Each branch casts its single argument to the type that
 * kind expects, then adjusts the view's layout, padding, colours or text. Some kinds also attach a
 * binder that runs when the holder binds. Kind 6 works on a balloon builder instead of a holder,
 * and every branch, like any unmatched kind, returns Unit, so callers get no result to use.
 */
package app.ui.delegates4

// Library-internal copies: the `when` branches of DelegateBinder whose kind no app code constructs
// (kinds 0 and 2 to 6). Moved here verbatim and left out of the build.

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.comments2.MediaArgs
import app.lifecycle.collect.BindingViewHolder
import app.lifecycle.collect.ReaderItemBinder
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.TextViewBinding
import app.ui.list.ReviewDelegateBinder
import app.ui.text.RichTextBuilder
import app.work.data.ThemeAttrs
import ru.zenvavo.R
import ru.zenvavo.ui.reader.widgets.ReaderPageLayout
import util.thread.DimensionUtils

/**
 * Each branch casts p1 to the type its kind needs, so an argument of the wrong type throws
 * ClassCastException before any view is touched.
 */
private fun delegateBinderBranches(kind: Int, p1: Any): Any {
    return when (kind) {
            // Kind 0 only checks the holder's type and changes nothing.
            0 -> {
                p1 as AdapterDelegateViewBindingViewHolder<*, *>
                Unit
            }
            2 -> {
                p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val root = (p1.binding as TextViewBinding).root
                root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginStart = DimensionUtils.dp(12)
                    marginEnd = DimensionUtils.dp(12)
                }
                root.background = p1.context.getDrawable(R.drawable.background_share_draft)
                // The warning colour is used twice: as a background tint at alpha 25 of 255, about
                // a tenth of full opacity, and at full strength for the text.
                root.backgroundTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(root.context, R.attr.warning)).withAlpha(25)
                root.updatePadding(
                    top = DimensionUtils.dp(14),
                    bottom = DimensionUtils.dp(14),
                    left = DimensionUtils.dp(12),
                    right = DimensionUtils.dp(12),
                )
                root.setTextColor(ThemeAttrs.resolveColor(root.context, R.attr.warning))
                root.text = p1.getString(R.string.draft_suggestion_info)
                Unit
            }
            3 -> {
                p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val root: View = (p1.binding as TextViewBinding).root
                root.updatePadding(top = DimensionUtils.dp(66), bottom = DimensionUtils.dp(66))
                // The padding is set once per holder when the delegate creates it, while the
                // binder passed to bind runs for each item the holder shows.
                p1.bind(DeleteDelegateBinder(p1, 22))
                Unit
            }
            4 -> {
                p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = p1.binding as TextViewBinding
                // Text is centred horizontally at 13 sp, with a 60 dp bottom padding and 12 dp at
                // the sides.
                binding.textView.gravity = Gravity.CENTER_HORIZONTAL
                binding.textView.textSize = 13f
                binding.root.updatePadding(
                    bottom = DimensionUtils.dp(60),
                    left = DimensionUtils.dp(12),
                    right = DimensionUtils.dp(12),
                )
                p1.bind(RateDelegateBinder(p1, 1))
                Unit
            }
            5 -> {
                p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = p1.binding as ProgressOverlayBinding
                // The height becomes wrap content, so the overlay takes its content's height plus
                // the 38 dp bottom padding.
                binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.root.updatePadding(bottom = DimensionUtils.dp(38))
                p1.bind(DeleteDelegateBinder(p1, 29))
                Unit
            }
            6 -> {
                p1 as GuideBalloonBuilder.Builder
                // The builder gets an offset of 8 dp on both axes.
                p1.offset = BalloonOffset(DimensionUtils.dp(8.0f), DimensionUtils.dp(8.0f))
                Unit
            }
        else -> Unit
    }
}
