/*
 * Stateless label row: every LabelItem equals every other one, so hashCode returns a single fixed
 * constant.
 */
package friends.adapter

class LabelItem : FriendsListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LabelItem
        return true
    }

    override fun hashCode(): Int {
        return -1396126750
    }
}
