package view.walk

import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

/**
 * Maps a view to an iterator over its children, or to null when it is not a [ViewGroup].
 */
class ChildrenSelector(arity: Int) : Lambda<Any?>(arity), Function1<View?, Any?> {

    override fun invoke(view: View?): Any? {
        val group: ViewGroup? = if (view is ViewGroup) view else null
        // Null marks a view with no children to visit. An empty ViewGroup still gets an iterator.
        return if (group != null) SourceIterator(0, group) else null
    }

    companion object {
        @JvmField
        val INSTANCE = ChildrenSelector(1)
    }
}
