/*
 * Supplies a LayoutInflater for a parent ViewGroup, chosen by an integer type, but every type,
 * listed or not, returns LayoutInflater.from(parent.context); the companion keeps four shared
 * instances, for types 0 to 3.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup

class ParentInflater(
	private val type: Int
) : Function1<ViewGroup, LayoutInflater> {

	override fun invoke(parent: ViewGroup): LayoutInflater = when (type) {
		0 -> LayoutInflater.from(parent.context)
		1 -> LayoutInflater.from(parent.context)
		2 -> LayoutInflater.from(parent.context)
		else -> LayoutInflater.from(parent.context)
	}

	companion object {
		val FIRST_INFLATER: Function1<ViewGroup, LayoutInflater> = ParentInflater(0)
		val SECOND_INFLATER: Function1<ViewGroup, LayoutInflater> = ParentInflater(1)
		val THIRD_INFLATER: Function1<ViewGroup, LayoutInflater> = ParentInflater(2)
		val FOURTH_INFLATER: Function1<ViewGroup, LayoutInflater> = ParentInflater(3)
	}
}
