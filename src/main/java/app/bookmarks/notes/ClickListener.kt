/*
 * Handles a click according to the kind fixed at construction. Kind 0 calls the fragment's C1 with
 * two false flags. Every other kind opens the item held in the fragment's view model state at the
 * moment of the click.
 */
package app.bookmarks.notes

import android.view.View

class ClickListener(
    private val owner: NotesBookmarkFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                owner.C1(false, false)
                return
            }

            1 -> {
                val fragment = owner
                fragment.openItem(fragment.viewModel.state.item)
                return
            }

            else -> {
                val fragment = owner
                fragment.openItem(fragment.viewModel.state.item)
                return
            }
        }
    }
}
