package app.reader.chapters

/**
 * A row of a chapter list. [stableId] keeps a row's adapter id across list updates. The list's
 * diff (ItemDiffCallback 24) takes every row as a ChapterItem2.
 */
abstract class ChapterItemState : ChapterItem2 {
    abstract fun stableId(): Int

    /** The list before its chapters are known. */
    object Empty : ChapterItemState() {
        override fun stableId(): Int = -1
    }
}
