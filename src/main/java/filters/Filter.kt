package filters

/** A catalog filter option: a title shown to the user and the id the API takes. */
open class Filter(private val titleText: String, private val idText: String) {

    open fun filterId(): String = idText

    open fun filterTitle(): String = titleText

    /** The title shown to the user. */
    fun label(): String = filterTitle()

    /** The id sent to the API. */
    fun slug(): String = filterId()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Filter) return false
        return titleText == other.titleText && idText == other.idText
    }

    override fun hashCode(): Int = 31 * titleText.hashCode() + idText.hashCode()
}
