/*
 * Configures adapter view holders, or inspects a view, for one of several list delegates, choosing
 * the work by the integer kind fixed at construction. Each call casts its argument to the type its
 * branch expects, so passing the wrong object for a kind throws ClassCastException. Most branches
 * hand the holder further binders such as ReviewDelegateBinder, RateDelegateBinder or
 * ReaderItemBinder and return Unit. Kind 10 returns a Boolean instead, which is why the result
 * type is Any.
 */
package app.ui.delegates4

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.comments2.MediaArgs
import app.content.adapter.ItemBinder as RateDelegateBinder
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

/** Sets up the adapter delegate selected by [kind]. */
class DelegateBinder(val kind: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        return when (kind) {
            1 -> {
                // The cast also works as a smart cast, so p1.context and p1.bind below resolve on
                // the holder type without further casts.
                p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val context = p1.context
                DimensionUtils.dp(10)
                // The builder is fully configured before it is passed to ReviewDelegateBinder, so
                // every setting below is already in place when that binder receives it.
                val builder = RichTextBuilder(context)
                builder.useFormatMap = false
                builder.collapseWhitespace = false
                builder.isLeading = true
                builder.isTrailing = true
                p1.bind(ReviewDelegateBinder(p1, builder, 4))
                Unit
            }
            7 -> {
                p1 as AdapterDelegateViewBindingViewHolder<*, *>
                // Kinds 7 and 8 differ only in the number given to RateDelegateBinder, 6 versus 7.
                p1.bind(RateDelegateBinder(p1, 6))
                Unit
            }
            8 -> {
                p1 as AdapterDelegateViewBindingViewHolder<*, *>
                p1.bind(RateDelegateBinder(p1, 7))
                Unit
            }
            9 -> {
                p1 as MediaArgs
                // Stores the integer 1 under the key localVersion in the args of the given
                // MediaArgs.
                p1.args.putInt("localVersion", 1)
                Unit
            }
            // This is the only branch that yields something other than Unit: true when the view is
            // a ReaderPageLayout, and false for any other View.
            10 -> (p1 as View) is ReaderPageLayout
            11 -> {
                p1 as BindingViewHolder
                val binding = p1.binding as ProgressOverlayBinding
                // With WRAP_CONTENT the overlay takes its height from its content, and the 52dp
                // bottom padding set next is added inside that height.
                binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                binding.root.updatePadding(bottom = DimensionUtils.dp(52))
                // The colour is resolved from the theme attribute back against the holder's
                // context at the moment of binding.
                binding.root.setBackgroundColor(ThemeAttrs.resolveColor(p1.context, R.attr.back))
                // Registers two callbacks on the holder instead of binding now, with 15 and 14
                // selecting the ReaderItemBinder behaviour.
                p1.setApplyTheme(ReaderItemBinder(p1, 15))
                p1.setBind(ReaderItemBinder(p1, 14))
                Unit
            }
            else -> {
                // This covers kind 12 and above, and negative kinds too. It needs a
                // BindingViewHolder, not an AdapterDelegateViewBindingViewHolder<*, *>.
                p1 as BindingViewHolder
                // Every kind other than 1, 7, 8, 9, 10 and 11 reaches here, including 0 and 2 to
                // 6. The binding must be a TextViewBinding, or the cast throws.
                val binding = p1.binding as TextViewBinding
                binding.text.gravity = Gravity.CENTER_HORIZONTAL
                binding.text.textSize = 13f
                // The padding is 16dp on each side and 49dp above and below, so the centred 13sp
                // text sits in a fixed band.
                binding.root.updatePadding(
                    top = DimensionUtils.dp(49),
                    bottom = DimensionUtils.dp(49),
                    left = DimensionUtils.dp(16),
                    right = DimensionUtils.dp(16),
                )
                binding.root.setBackgroundColor(ThemeAttrs.resolveColor(p1.context, R.attr.back))
                // Follows the same callback pattern as kind 11, using 10 and 9.
                p1.setApplyTheme(ReaderItemBinder(p1, 10))
                p1.setBind(ReaderItemBinder(p1, 9))
                Unit
            }
        }
    }
}
