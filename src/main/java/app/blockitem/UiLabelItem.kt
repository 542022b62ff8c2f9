/*
 * Block item holding a text; render returns null, and matchesType accepts any item of exactly this
 * class, whatever its text.
 */
package app.blockitem

data class UiLabelItem(

    /**
     * Текст.
     */
    val text: String,

) : BlockItem {

    override fun render(previous: BlockItem): Any? {
        return null
    }

    override fun matchesType(other: BlockItem): Boolean {
        return this::class.java == other::class.java
    }

}
