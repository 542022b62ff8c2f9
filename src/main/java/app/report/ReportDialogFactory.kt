package app.report

import app.dialog.CommentDialogFragment
import app.util.SharedHandler

/** The report dialog of a comment (the comment lists' report dialog, SharedHandler's). */
object ReportDialogFactory {
    /** [defaultsMask] bit 0x20 leaves the theme out. */
    fun newInstance(commentId: Long, themeId: Int, defaultsMask: Int): CommentDialogFragment =
        SharedHandler.createReportDialog(commentId, themeId, defaultsMask)
}
