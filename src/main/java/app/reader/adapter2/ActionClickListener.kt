/*
 * Routes a click on a reader list item to a ReaderActivity call chosen by the action code, reading
 * the holder's current item only at click time. Code 0 opens a ChapterStatus chapter. Code 1 and
 * any other code handle the previous and next EndTitle actions, and they use the footer handlers
 * when a footer exists.
 */
package app.reader.adapter2

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.reader4.ReaderActivity
import ui.reader.adapter.ChapterStatus
import ui.reader.adapter.EndTitle

class ActionClickListener(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val activity: ReaderActivity,
    private val action: Int,
) : View.OnClickListener {

    /**
     * Defaults the action to 0, the chapter-opening case.
     */
    constructor(activity: ReaderActivity, holder: AdapterDelegateViewBindingViewHolder<*, *>) : this(holder, activity, 0)

    override fun onClick(v: View?) {
        when (action) {
            // If the bound item's type does not match the action code, the cast throws
            // ClassCastException.
            0 -> activity.openChapter((holder.item as ChapterStatus).chapter.id)
            1 -> if ((holder.item as EndTitle).footer != null) activity.onPreviousFooterClick((holder.item as EndTitle).chapter) else activity.openPreviousChapter()
            else -> if ((holder.item as EndTitle).footer != null) activity.onNextFooterClick((holder.item as EndTitle).chapter) else activity.finishWithPreview()
        }
    }
}
