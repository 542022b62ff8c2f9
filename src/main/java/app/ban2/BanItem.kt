/*
 * Wraps a Ban as a block item that renders nothing and matches by ban id.
 */
package app.ban2

import app.ban.Ban
import app.blockitem.BlockItem

data class BanItem(val ban: Ban) : BlockItem {
    override fun render(previous: BlockItem): Any = Unit

    override fun matchesType(other: BlockItem?) = other is BanItem && ban.id == other.ban.id
}
