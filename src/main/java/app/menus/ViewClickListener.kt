package app.menus

import android.view.View
import app.media.list.CommentsFragment

/**
 * Click on a sheet's view; [kind] 21 is the toolbar of the team members sheet, which closes the
 * sheet.
 */
class ViewClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            21 -> (target as CommentsFragment).dismiss()
        }
    }
}
