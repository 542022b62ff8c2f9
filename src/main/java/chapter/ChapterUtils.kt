@file:JvmName("ChapterUtilsKt")

package chapter

import app.blockitem.BlockItem

/**
 * The argument check a block item runs on the host it is asked to render for: [host] is declared
 * non-null, so a null host throws here, and a block with nothing to render does nothing more.
 */
fun reportUnhandled(host: BlockItem) {
}
