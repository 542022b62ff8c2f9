package app.list

/**
 * A row of the help (FAQ) lists: a section ([TimestampItem]), an article ([VoteItem]) or a text row ([StringItem]).
 */
sealed interface ListItem
