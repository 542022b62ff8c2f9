/*
 * Defines a marker item with no state: any two LabelItem instances are equal and share one
 * constant hash code.
 */
package app.binding2

class LabelItem : MarkerInterface {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        return true

    }

    override fun hashCode(): Int {
        return 712464770
    }
}
