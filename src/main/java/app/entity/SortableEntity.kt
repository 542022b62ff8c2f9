package app.entity

/**
 * A download entry with the image server it is downloaded from (the chapters of the manga queue;
 * the per-title screen shows their common server, "custom" when they differ).
 */
typealias SortableEntity = app.chapter.ChapterRecord
