/*
 * Routes a click to the comment presenter: index 0 and index 1 both open comments, and any other
 * index shows the comment rules FAQ.
 */
package app.reader.adapter2

import android.view.View
import app.ui.BaseCommentPresenter

class CallbackClickListener(
    private val callback: BaseCommentPresenter,
    private val index : Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (index == 0) {
            callback.openComments()
        } else if (index == 1) {
            callback.openComments()
        } else {
            callback.showCommentRulesFaq()
        }
    }


}
