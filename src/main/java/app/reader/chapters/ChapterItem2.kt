package app.reader.chapters

/**
 * A row of the reader's branch list (a branch, or the query row above them).
 */
interface ChapterItem2
