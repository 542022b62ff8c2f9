/*
 * Turns a parent ViewGroup into a LayoutInflater built from that parent's context, and keeps ten
 * shared instances for reuse.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.functions.Function1

class ItemViewInflater(val kind: Int) : Function1<Any?, Any?> {

    // Every kind supplies the layout inflater of the parent's context.
    override fun invoke(items: Any?): Any? {
        // A null argument, or anything that is not a ViewGroup, makes this cast throw
        // ClassCastException.
        val parent: ViewGroup = items as ViewGroup
        return LayoutInflater.from(parent.context)
    }

    companion object {
        @JvmField
        val inflater0 = ItemViewInflater(0)
        @JvmField
        val inflater1 = ItemViewInflater(1)
        @JvmField
        val inflater2 = ItemViewInflater(2)
        @JvmField
        val inflater3 = ItemViewInflater(3)
        @JvmField
        val inflater4 = ItemViewInflater(4)
        @JvmField
        val inflater5 = ItemViewInflater(5)
        @JvmField
        val inflater6 = ItemViewInflater(6)
        @JvmField
        val inflater7 = ItemViewInflater(7)
        @JvmField
        val inflater8 = ItemViewInflater(8)
        @JvmField
        val inflater9 = ItemViewInflater(9)
    }


}
