/*
 * Binds a comment detail panel in one of two modes, chosen by index. Index 0 binds StickyComment
 * data: pin styling, indentation for nested comments, author, HTML content, date, avatar and
 * expand state. Any other index treats the payload as a ReaderTheme, rebuilds the HTML renderer
 * for the description view and recolours the panel. The renderer lives in a Ref.ObjectRef that is
 * read by the data mode and assigned by the theme mode. A renderer must therefore have been
 * assigned before data is bound.
 */
package app.reader.adapter2

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import app.lifecycle.collect.BindingViewHolder
import ru.zenvavo.R
import app.theme.ReaderTheme
import app.work.data.ThemeAttrs.getThemeColor
import app.ui.attrs.refreshTheme
import app.ui.binding.DetailPanelBinding2
import comments.html.HtmlRenderer
import ui.text.TextCollapser
import app.util.formatDate
import app.util.loadImage
import ru.zenvavo.ui.comments.PinType
import ui.reader.adapter.StickyComment
import util.thread.dpToPx
import kotlin.jvm.internal.Ref

class ReaderItemBinder(
    private val delegate: BindingViewHolder,
    private val spanFactory: Ref.ObjectRef<HtmlRenderer>,
    private val index : Int
) : Function1<Any, Unit> {
    override fun invoke(payload: Any) {
        if (index == 0){
            // The payload must be a List or the cast throws; its elements are not read in this
            // mode.
            payload as List<*>

            val binding = (delegate.binding ) as DetailPanelBinding2
            val data = delegate.item as StickyComment
            val theme = delegate.theme

            // Sticky comments get the sticky background drawable and others get none; the tint on
            // the next line applies in both cases.
            binding.contentLayout.background = if(data.pinType == PinType.STICKY) delegate.context.getDrawable(ru.zenvavo.R.drawable.background_sticky) else null
            binding.contentLayout.backgroundTintList = ColorStateList.valueOf(theme?.itemColor() ?: getThemeColor(delegate.context, R.attr.itemColor))

            // Sticky comments hide the third and fourth buttons and show the icon instead.
            binding.buttonThird.visibility = if (data.pinType != PinType.STICKY) View.VISIBLE else View.GONE
            binding.buttonFourth.visibility = if (data.pinType != PinType.STICKY) View.VISIBLE else View.GONE
            binding.iconImage.visibility = if (data.pinType == PinType.STICKY) View.VISIBLE else View.GONE

            // Sticky comments use the theme's sticky colour and others its background colour.
            // Without a theme, both fall back to colours looked up from the context's theme.
            binding.frameLayout.backgroundTintList = ColorStateList.valueOf(
                if(data.pinType == PinType.STICKY) theme?.stickyColor() ?: getThemeColor(delegate.context, 2130969869)
                else theme?.backgroundColor() ?: getThemeColor(delegate.context, R.attr.backgroundColor))

            val leftPadding = if(data.pinType == PinType.STICKY)dpToPx(2)else dpToPx(12)

            binding.buttonFirst.setPadding(leftPadding, binding.buttonFirst.paddingTop,
                binding.buttonFirst.paddingRight, binding.buttonFirst.paddingBottom)

            //Comment level: indentation wraps around once nesting gets deeper than five levels
            var commentLevel = 0
            val maxLevel = 5
            var level = data.comment.commentLevel
            // Levels up to 5 indent as they are. Levels 6 to 9 wrap modulo 5, so 7 gives 2. From
            // 10 upward the code uses (level + 1) modulo 6, adding 1 above 10: 10 gives 11 % 6 =
            // 5, and 12 gives 13 % 6 + 1 = 2.
            if (level > maxLevel){
                level = if (data.comment.commentLevel >=10) data.comment.commentLevel + 1 else data.comment.commentLevel
                val maxMarggin = if (data.comment.commentLevel >=10) 6 else maxLevel
                commentLevel = level % maxMarggin + if (data.comment.commentLevel >10) (1) else 0
            }else{
                commentLevel = data.comment.commentLevel
            }

            val params = binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
            // Each indent step is 14dp, and the overlay frame gets the same offset plus 12dp.
            // Level 2, for example, gives a 28dp margin and 40dp of padding.
            params.marginStart = dpToPx(14) * commentLevel
            binding.contentLayout.layoutParams = params
            binding.overlayFrame.setPadding(dpToPx(14) * commentLevel + dpToPx(12), binding.overlayFrame.paddingTop,
                binding.overlayFrame.paddingRight, binding.overlayFrame.paddingBottom)
            // Comment user name
            binding.textSecond.setText(data.comment.user.username)
            // Comment description

            val text = spanFactory.element.parse((data.comment.content))

            binding.descriptionText.setText(text)

            if(data.pinType == PinType.STICKY){
                TextCollapser.collapse(delegate.context, binding.descriptionText, true)
            }

           // Comment date
            binding.textFirst.setText(formatDate((data.comment.createdAt)))
            //Comment user avatar
            data.comment.user.avatar?.let { url ->
                        loadImage(binding.avatarImage, url, ru.zenvavo.R.drawable.ic_staff_avatar)
            }

            refreshTheme(delegate)

                // Collapsed comments are cut to 6 lines, while expanded ones have no limit.
                binding.descriptionText.setMaxLines(if (data.isExpanded) Int.MAX_VALUE else 6)
            binding.buttonSecond.text = delegate.getStringRes(if (data.isExpanded) R.string.rich_text_readmore else R.string.rich_text_loadless)

            // The runnable is posted to the view's queue, so it runs after this bind returns
            // rather than during it.
            binding.descriptionText.post(TaskRunnable(binding,0, delegate))
        }else{
            val theme = payload as ReaderTheme
            val binding = ((delegate.binding ) as DetailPanelBinding2)
            // Every theme change replaces the shared renderer with a new one tied to the
            // description view, and the current content is parsed again with it further down.
            spanFactory.element = HtmlRenderer(delegate.context,false).apply {
                textView = binding.descriptionText
                replaceNbsp = true
            }

            binding.rootLayout.setBackgroundColor(theme.backgroundColor())

            binding.textSecond.setTextColor(theme.textColor())
            binding.textFirst.setTextColor(theme.secondaryTextColor())

            if (delegate.hasItem()){
                val data = ((delegate.item) as StickyComment).comment
                // With an item bound, the vote text turns secondary-coloured only when up minus
                // down is zero, as with 3 up and 3 down; other scores keep their colour. Without
                // an item, the text always gets the secondary colour.
                data.voteData?.let { if (it.up - it.down == 0) binding.textThird.setTextColor(theme.secondaryTextColor()) }
            }else{
                binding.textThird.setTextColor(theme.secondaryTextColor())
            }

            val text = binding.descriptionText

            if (delegate.hasItem()){
                val data = ((delegate.item) as StickyComment).comment
                text.setText(spanFactory.element.parse((data.content)))
            }

                binding.contentLayout.backgroundTintList = ColorStateList.valueOf(theme.itemColor())

            // This follows the same sticky-or-background rule as the data mode, except that a
            // comment counts as sticky only if an item is bound.
            binding.frameLayout.backgroundTintList = ColorStateList.valueOf(
                if(delegate.hasItem() && ((delegate.item) as StickyComment).pinType == PinType.STICKY) theme.stickyColor()
                else theme.backgroundColor())

                text.setTextColor(theme.textColor())

            binding.buttonSecond.setTextColor(theme.secondaryTextColor())
            binding.buttonSixth.iconTint = ColorStateList.valueOf(theme.secondaryTextColor())
            binding.buttonFifth.iconTint = ColorStateList.valueOf(theme.secondaryTextColor())
            binding.buttonFirst.iconTint = ColorStateList.valueOf(theme.textColor())
            binding.iconImage.setImageTintList(ColorStateList.valueOf(theme.iconColor()))

        }
    }
}
