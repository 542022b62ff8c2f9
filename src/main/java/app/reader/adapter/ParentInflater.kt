/*
 * Gives an adapter delegate the inflater of its parent view group; every kind returns
 * LayoutInflater.from of the parent's context, so rows get that context's theme.
 */
package app.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

// Inflaters
class ParentInflater(val kind: Int) : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater = when(kind) {
        0 -> LayoutInflater.from(parent.context)
        else -> LayoutInflater.from(parent.context)
    }

    companion object {
        val INFLATER_ONE = ParentInflater(0)
        val INFLATER_TWO = ParentInflater(1)
    }
}
