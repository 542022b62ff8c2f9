package app.reader.adapter2

import android.view.View
import app.reader4.ReaderActivity
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * The chapter buttons of the pager reader's end page, by [kind]: 1 opens the previous chapter,
 * 2 the next one.
 */
class FetchArticleContinuation(
    @Suppress("UNUSED_PARAMETER") holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val activity: ReaderActivity?,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> activity!!.onPreviousFooterClick()
            2 -> activity!!.onNextFooterClick()
        }
    }
}
