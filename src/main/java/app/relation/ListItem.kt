package app.relation

/**
 * What a ban, report or user comment refers to: a title, a chapter, a comment or a collection.
 */
sealed class ListItem
