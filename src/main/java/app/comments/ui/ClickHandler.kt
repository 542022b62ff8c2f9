/*
 * Forwards every view click to the fragment's handleClick, whatever the action value is.
 */
package app.comments.ui

import android.view.View

class ClickHandler(val fragment: CommentsFragment, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment
            else -> fragment
        }.handleClick()
    }
}
