package app.ui.filters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dependency.core.ListMediaItem
import callbacks.ViewPredicate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Which list rows a divider may sit next to ([kind] 9: in the folder page's list mode, only the
 * title rows, not the loading or message rows).
 */
class DividerFilter(private val kind: Int) : ViewPredicate {
    override fun matches(view: View): Boolean {
        val list = view.parent as? RecyclerView ?: return true
        val holder = list.getChildViewHolder(view) as? AdapterDelegateViewBindingViewHolder<*, *> ?: return true
        return holder.item is ListMediaItem
    }
}
