/*
 * List item holding one string, where equality and hash depend on that string alone, so two items
 * with the same text compare equal.
 */
package app.list

class StringItem(
    val value: String
) : ListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StringItem) {
            return false
        }
        val other = other
        return if (this.value == other.value) {
            true
        } else {
            false
        }
    }

    /**
     * Agrees with equals: equal values give equal hashes.
     */
    override fun hashCode(): Int {
        return this.value.hashCode()
    }
}
