package app.bookmarks4

import android.view.View

/**
 * Action 0 leaves edit mode when it is active. Outside edit mode, and for any other action, it
 * dismisses the sheet.
 */
class SheetClickListener(
    private val owner: BookmarkFoldersFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                if (owner.editMode) {
                    owner.resetEditMode()
                } else {
                    owner.dismiss()
                }
            }
            else -> owner.dismiss()
        }
    }
}
