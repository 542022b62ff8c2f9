/*
 * Acts on a LoadingHolder according to kind: 0 animates the comment tail out, 1 dims the dim
 * layout, and any other undims it and animates the tail in. Missing views are skipped, and
 * invalidate runs only when dimmed actually changes.
 */
package app.reader3

import app.holder.LoadingHolder

class ReaderOverlayAction(private val kind: Int, private val owner: LoadingHolder) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (owner.tailView as CommentTailView?)?.animateVisibility(false)
            1 -> {
                (owner.dimLayout as DimmingFrameLayout?)?.let {
                    if (!it.dimmed) { it.dimmed = true; it.invalidate() }
                }
            }
            else -> {
                (owner.dimLayout as DimmingFrameLayout?)?.let {
                    if (it.dimmed) { it.dimmed = false; it.invalidate() }
                }
                (owner.tailView as CommentTailView?)?.animateVisibility(true)
            }
        }
    }
}
