package app.ui.binding

import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils

/** The end-of-chapter row's helpers. */
object TitleBinders {
    /** Binds the end-of-chapter row of [holder] again (ViewUtils.refreshEndTitle, under this name). */
    @JvmStatic
    fun bindEndTitle(holder: RecyclerView.ViewHolder) = ViewUtils.refreshEndTitle(holder)
}
