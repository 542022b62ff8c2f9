/*
 * Shows an animated toast anchored to a comment panel control when that control is clicked. Index
 * 0 formats the sticky comment's vote data and anchors the toast to the vote text. Any other index
 * shows the share description string anchored to the icon. Colours come from the holder's reader
 * theme when it has one, otherwise from the textColorSecondary and colorAccent attributes of the
 * current theme.
 */
package app.reader.adapter2

import android.view.View
import androidx.fragment.app.Fragment
import app.lifecycle.collect.BindingViewHolder
import ru.zenvavo.R
import app.work.data.ThemeAttrs.getThemeColor
import app.ui.binding.DetailPanelBinding2
import app.ui.popup.showAt
import app.ui.toast.buildAnimatedToast
import ui.reader.adapter.StickyComment
import util.thread.dpToPx

class PopupClickListener(
    private val delegate: BindingViewHolder,
    private val textStyle : Fragment,
    private val index : Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (index == 0){
            // Comment vote description
            val context = delegate.context
            // This requires the bound item to be a StickyComment with non-null voteData; otherwise
            // the cast or the !! throws.
            val comment = (delegate.item as StickyComment).comment
            val label = comment.voteData!!.formatVotes()
            val color = delegate.theme?.textColor() ?: getThemeColor(context, R.attr.textColorSecondary)
            val background = delegate.theme?.accentColor() ?: getThemeColor(context, R.attr.colorAccent)
            showAt(
                buildAnimatedToast(
                    context,
                    label,
                    color,
                    background,
                    textStyle,
                    null,
                    82
                ), (delegate.binding  as DetailPanelBinding2).textThird, dpToPx(-8), 0, 4
            )
        }else{
            //Comment share description
            val context = delegate.context
            val label = delegate.getStringRes(R.string.feed_share_desc)
            val color = delegate.theme?.textColor() ?: getThemeColor(context, R.attr.textColorSecondary)
            val background = delegate.theme?.accentColor() ?: getThemeColor(context, R.attr.colorAccent)
            // Both branches require the holder's binding to be a DetailPanelBinding2, and they
            // differ only in the label and the anchor view.
            showAt(
                buildAnimatedToast(
                    context,
                    label,
                    color,
                    background,
                    textStyle,
                    null,
                    82
                ), (delegate.binding  as DetailPanelBinding2).iconImage, dpToPx(-8), 0, 4
            )
        }
    }
}
