/*
 * Links a ban's metadata to one related list item and an optional relation item.
 */
package ban.model

import app.relation.ListItem

data class Details(val related: ListItem, val relation: ListItem?)
