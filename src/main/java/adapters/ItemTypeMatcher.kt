package adapters

import adapters.LoadMore as CommentItem

/**
 * Types 0 to 2 each test one item class. Every other type, including negatives, tests for
 * CommentItem. The list and the position are ignored.
 */
class ItemTypeMatcher(
	private val type: Int
) : Function3<Any?, List<Any>, Int, Boolean> {

	/** The R8 lambda form passes the function arity (3) first. */
	constructor(arity: Int, type: Int) : this(type)

	override fun invoke(item: Any?, items: List<Any>, position: Int) = when (type) {
		0 -> item is ExpandableItem
		1 -> item is LabelItem
		2 -> item is ContentItem
		else -> item is CommentItem
	}
}
