package app.ui.click

import android.content.Context
import android.widget.LinearLayout
import androidx.appcompat.widget.ListPopupWindow
import app.comment.Comment2Binding
import app.dialog.CommentDialogFragment

/* The names DelegateClickListener kind 7 (the comment dialog's type picker) reads. */

/** The open type popup, null while none is shown. */
var CommentDialogFragment.typesPopup: ListPopupWindow?
    get() = popupView
    set(value) {
        popupView = value
    }

/** The dialog's themed context (the popup list is inflated with it). */
fun CommentDialogFragment.dialogContext(): Context = getThemedContext()

/** The type row the popup is anchored to. */
val Comment2Binding.typeButton: LinearLayout
    get() = actionButton

/** A type's row text in the popup. */
val app.models.Role.title: String
    get() = label
