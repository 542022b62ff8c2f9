package app.review

import app.dialog.CommentDialogFragment
import app.util.SharedHandler

/** The report dialog of a comment. */
object ReportDialog {
    /** The dialog that reports comment [commentId], in theme [themeResId] (null: the dialog's own). */
    @JvmStatic
    fun create(commentId: Long, themeResId: Int?): CommentDialogFragment =
        SharedHandler.createReportDialog(commentId, themeResId, 0)
}
