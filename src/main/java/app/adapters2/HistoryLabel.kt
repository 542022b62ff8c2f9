/*
 * A text row in the history list, equal to another label exactly when their texts match.
 */
package app.adapters2

class HistoryLabel(val text: String) : HistoryItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, which also turns a null argument into false
        // before the cast below.
        if (javaClass != other?.javaClass) return false

        other as HistoryLabel

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }
}
