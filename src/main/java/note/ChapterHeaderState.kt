package note

import app.blockitem.BlockItem

/**
 * The last row of the notes editor list (after the note rows): the row that adds another note.
 */
object ChapterHeaderState : BlockItem {
    override fun render(blockItem: BlockItem): Any? = null

    override fun matchesType(blockItem: BlockItem): Boolean = blockItem === this
}
