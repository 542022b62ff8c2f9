package app.reader.chapters

/**
 * A row of the title page's chapter list that stands for a group of chapters (the rows that are
 * neither a branch nor the branch query).
 */
class ChapterGroupItem : ChapterItem2
