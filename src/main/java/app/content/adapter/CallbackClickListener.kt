/*
 * Maps button taps to CommentActions calls, with the integer type picking the call.
 */
package app.content.adapter

import android.view.View
import app.comments.ui.CommentActions

class CallbackClickListener(private val callback: CommentActions, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                callback.onLoadEnd()
            }
            1 -> {
                callback.onLoadEnd()
            }
            2 -> {
                // Passes null as the comment argument.
                callback.onCommentReport(null)
            }
            else -> {
                callback.onLoadStart()
            }
        }
    }
}
