/*
 * Kind 0 builds a new CommentMarkerDecoration from the fragment's context. Any other kind returns
 * the fragment's themeConfig, and throws if that is null.
 */
package app.reader3

import app.ui.decoration.CommentMarkerDecoration

class ReaderPresenterProvider(private val kind: Int, private val owner: BookReaderFragment) : () -> Any? {

    /** The fragment's call form: the owner first. */
    constructor(owner: BookReaderFragment, kind: Int) : this(kind, owner)

    override fun invoke(): Any? = when (kind) {
        0 -> CommentMarkerDecoration(owner.requireContext())
        else -> owner.themeConfig!!
    }
}
