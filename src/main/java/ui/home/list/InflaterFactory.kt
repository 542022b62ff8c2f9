/*
 * Lambda objects that turn a parent ViewGroup into a LayoutInflater for the filter list's row
 * kinds, chosen by the type number given to the constructor.
 */
package ui.home.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.typeface.ViewBindingFactory
import kotlin.jvm.internal.Lambda

/**
 * Every constant passes arity 1, which matches invoke's single parameter.
 */
class InflaterFactory(arity: Int, private val type: Int) : Lambda<LayoutInflater>(arity), Function1<ViewGroup, LayoutInflater> {

    override fun invoke(parent: ViewGroup): LayoutInflater {
        return when (type) {
            0 -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
            1 -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
            2 -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
            else -> ViewBindingFactory.inflaterFrom(parent, "parent", "from(parent.context)")
        }
    }

    companion object {
        @JvmField
        val FILTER_GROUP = InflaterFactory(1, 0)

        @JvmField
        val FILTER_OPTION = InflaterFactory(1, 1)

        @JvmField
        val FILTER_SECTION = InflaterFactory(1, 2)

        @JvmField
        val FILTER_ENTRY = InflaterFactory(1, 3)
    }
}
