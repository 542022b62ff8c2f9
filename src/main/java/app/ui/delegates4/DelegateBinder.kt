package app.ui.delegates4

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

/** Sets up the adapter delegate selected by [kind]. */
class DelegateBinder(val kind: Int) : Function1<Any, Any> {
    /**
     * Each branch casts p1 to the type its kind expects, so passing any other type throws
     * ClassCastException before anything is changed.
     */
    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> {
                p1 as AdapterDelegateViewBindingViewHolder<*, *>
                Unit
            }
            1 -> {
                p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val context = p1.context
                DimensionUtils.dp(10)
                val builder = RichTextBuilder(context)
                builder.showImages = false
                builder.showSpoilers = false
                builder.clickableLinks = true
                builder.formatText = true
                p1.bind(ReviewDelegateBinder(p1, builder, 4))
                Unit
            }
            2 -> {
                p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val root = (p1.binding as TextViewBinding).root
                // This cast throws if the root's layout params are not MarginLayoutParams.
                root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginStart = DimensionUtils.dp(12)
                    marginEnd = DimensionUtils.dp(12)
                }
                root.background = p1.context.getDrawable(R.drawable.background_share_draft)
                // Alpha 25 of 255 is about 10% opacity, so the background is a faint
                // warning-coloured box, while the text below uses the full warning colour.
                root.backgroundTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(root.context, R.attr.warning)).withAlpha(25)
                // Padding uses absolute left and right, while the margins above use start and end,
                // which follow layout direction.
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
                p1.bind(DeleteDelegateBinder(p1, 22))
                Unit
            }
            4 -> {
                p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = p1.binding as TextViewBinding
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
                // The height is changed in place here, so no new layout is requested at this
                // point.
                binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.root.updatePadding(bottom = DimensionUtils.dp(38))
                p1.bind(DeleteDelegateBinder(p1, 29))
                Unit
            }
            6 -> {
                p1 as GuideBalloonBuilder.Builder
                // The balloon is offset by 8 dp on both axes.
                p1.offset = BalloonOffset(DimensionUtils.dp(8.0f), DimensionUtils.dp(8.0f))
                Unit
            }
            7 -> {
                p1 as AdapterDelegateViewBindingViewHolder<*, *>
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
                p1.args.putInt("localVersion", 1)
                Unit
            }
            // Only this kind returns a Boolean; every other kind returns Unit. The result is true
            // only for a ReaderPageLayout, and a non-View argument throws.
            10 -> (p1 as View) is ReaderPageLayout
            11 -> {
                p1 as BindingViewHolder<*>
                val binding = p1.binding as ProgressOverlayBinding
                // updateLayoutParams assigns the params back to the view, which requests a new
                // layout.
                binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                binding.root.updatePadding(bottom = DimensionUtils.dp(52))
                binding.root.setBackgroundColor(ThemeAttrs.resolveColor(p1.context, R.attr.back))
                // The theme binder is registered before the item binder. This kind uses the pair
                // 14 and 15; the default branch uses 9 and 10.
                p1.applyTheme(ReaderItemBinder(p1, 14))
                p1.bind(ReaderItemBinder(p1, 15))
                Unit
            }
            else -> {
                // This covers kind 12 and above, and negative kinds too. It needs a
                // BindingViewHolder, not an AdapterDelegateViewBindingViewHolder<*, *>.
                p1 as BindingViewHolder<*>
                val binding = p1.binding as TextViewBinding
                binding.textView.gravity = Gravity.CENTER_HORIZONTAL
                binding.textView.textSize = 13f
                binding.root.updatePadding(
                    top = DimensionUtils.dp(49),
                    bottom = DimensionUtils.dp(49),
                    left = DimensionUtils.dp(16),
                    right = DimensionUtils.dp(16),
                )
                binding.root.setBackgroundColor(ThemeAttrs.resolveColor(p1.context, R.attr.back))
                p1.applyTheme(ReaderItemBinder(p1, 9))
                p1.bind(ReaderItemBinder(p1, 10))
                Unit
            }
        }
    }
}
