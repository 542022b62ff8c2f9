/*
 * Row key that holds one title string. Two labels are equal exactly when they are the same class
 * and their titles match, and they hash by title alone.
 */
package app.ui.list

class ReviewItemLabel(val title: String) : ItemKey {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ReviewItemLabel

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }
}
