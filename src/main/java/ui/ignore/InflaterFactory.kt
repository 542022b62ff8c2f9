/*
 * Supplies the LayoutInflater for a parent ViewGroup, with one shared instance per row kind of the
 * ignore list adapter.
 */
package ui.ignore

import android.view.LayoutInflater
import android.view.ViewGroup
import app.typeface.ViewBindingFactory
import kotlin.jvm.internal.Lambda

/**
 * Provides the layout inflater for a parent view group.
 */
class InflaterFactory(arity: Int, @JvmField val type: Int) :
    Lambda<LayoutInflater>(arity), Function1<ViewGroup, LayoutInflater> {

    /**
     * All four types make the same call with the same arguments, so the result does not depend on
     * type.
     */
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return when (type) {
            0 -> ViewBindingFactory.layoutInflater(parent, "parent", "from(parent.context)")
            1 -> ViewBindingFactory.layoutInflater(parent, "parent", "from(parent.context)")
            2 -> ViewBindingFactory.layoutInflater(parent, "parent", "from(parent.context)")
            else -> ViewBindingFactory.layoutInflater(parent, "parent", "from(parent.context)")
        }
    }

    companion object {
        /**
         * Arity 1 matches the single ViewGroup parameter of invoke; the second argument is the
         * type code, 0 to 3 in IgnoreTypeCheck's order.
         */
        @JvmField
        val IGNORED_USER = InflaterFactory(1, 0)

        @JvmField
        val ACCOUNT_STATE = InflaterFactory(1, 1)

        @JvmField
        val BOLD_STYLE = InflaterFactory(1, 2)

        @JvmField
        val COMMENT_ITEM = InflaterFactory(1, 3)

        /** The names app.ignore.AdapterFactory reads, in IgnoreTypeCheck's order (one, two, three, four = types 0-3). */
        fun getInflaterOne(): InflaterFactory = IGNORED_USER
        fun getInflaterTwo(): InflaterFactory = ACCOUNT_STATE
        fun getInflaterThree(): InflaterFactory = BOLD_STYLE
        fun getInflaterFour(): InflaterFactory = COMMENT_ITEM
    }
}
