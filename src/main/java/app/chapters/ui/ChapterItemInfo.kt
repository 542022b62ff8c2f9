package app.chapters.ui

import androidx.recyclerview.selection.ItemDetailsLookup

/** The selection details of a chapter row: its adapter position and its key (the row's stable id). */
class ChapterItemInfo(private val itemPosition: Int, private val key: Long) : ItemDetailsLookup.ItemDetails<Long>() {
    override fun getPosition(): Int = itemPosition

    override fun getSelectionKey(): Long = key
}
