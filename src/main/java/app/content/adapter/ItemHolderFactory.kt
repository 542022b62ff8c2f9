/*
 * Supplies a LayoutInflater for a parent view group as a function object that adapter code can
 * call with the parent. The companion holds nine shared instances for kinds 0 through 8, and every
 * kind, including numbers outside that range, gives the inflater from the parent's context.
 */
package app.content.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

class ItemHolderFactory(private val kind: Int) : (ViewGroup) -> LayoutInflater {

    companion object {
        val ITEM_FACTORY_0 = ItemHolderFactory(0)
        val ITEM_FACTORY_1 = ItemHolderFactory(1)
        val ITEM_FACTORY_2 = ItemHolderFactory(2)
        val ITEM_FACTORY_3 = ItemHolderFactory(3)
        val ITEM_FACTORY_4 = ItemHolderFactory(4)
        val ITEM_FACTORY_5 = ItemHolderFactory(5)
        val ITEM_FACTORY_6 = ItemHolderFactory(6)
        val ITEM_FACTORY_7 = ItemHolderFactory(7)
        val ITEM_FACTORY_8 = ItemHolderFactory(8)
    }

    /**
     * The kind only picks a branch, and each branch reads the same parent.context, so factories of
     * different kinds return the same inflater for one parent.
     */
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return when (kind) {
            0 -> LayoutInflater.from(parent.context)
            1 -> LayoutInflater.from(parent.context)
            2 -> LayoutInflater.from(parent.context)
            3 -> LayoutInflater.from(parent.context)
            4 -> LayoutInflater.from(parent.context)
            5 -> LayoutInflater.from(parent.context)
            6 -> LayoutInflater.from(parent.context)
            7 -> LayoutInflater.from(parent.context)
            else -> LayoutInflater.from(parent.context)
        }
    }
}
