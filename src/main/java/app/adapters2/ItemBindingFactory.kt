package app.adapters2

import android.view.ViewGroup
import android.view.LayoutInflater

/**
 * Gives the layout inflater a delegate inflates its item views with, one kind for each list.
 * Kinds 0 to 3 exist as shared instances below.
 */
class ItemBindingFactory(private val kind: Int) : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater = when (kind) {
        0 -> LayoutInflater.from(parent.context)
        1 -> LayoutInflater.from(parent.context)
        2 -> LayoutInflater.from(parent.context)
        else -> LayoutInflater.from(parent.context)
    }

    companion object {
        @JvmField
        val FIRST_BINDER = ItemBindingFactory(0)

        @JvmField
        val SECOND_BINDER = ItemBindingFactory(1)

        @JvmField
        val THIRD_BINDER = ItemBindingFactory(2)

        @JvmField
        val FOURTH_BINDER = ItemBindingFactory(3)
    }
}
