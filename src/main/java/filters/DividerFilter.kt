package filters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dependency.core.ChildNoteItem
import callbacks.ViewPredicate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Which list rows a divider may sit next to (R8 had merged several lists' rules; [kind] 14: in the
 * notes sheet, a divider goes above each chapter, not above the notes under it).
 */
class DividerFilter(private val kind: Int) : ViewPredicate {
    override fun matches(view: View): Boolean {
        val list = view.parent as? RecyclerView ?: return true
        val holder = list.getChildViewHolder(view) as? AdapterDelegateViewBindingViewHolder<*, *> ?: return true
        return holder.item !is ChildNoteItem
    }
}
