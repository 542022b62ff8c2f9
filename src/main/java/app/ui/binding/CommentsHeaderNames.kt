package app.ui.binding

import android.widget.TextView
import com.google.android.material.button.MaterialButton

// The comment list header (DialogButtonsBinding, ViewBindingFactory 5) under the names its binders use:
// DelegateLambda kind 5 (buttons, notice), app.db.DelegateLambda kind 26 and PopupMenuAction kind 3 (the sort label) and
// DelegateClickListener kind 12 (the sort menu's anchor)

/** The rules button (the site's comment rules article). */
val DialogButtonsBinding.btnCancel: MaterialButton get() = firstButton

/** The comment settings button. */
val DialogButtonsBinding.setupMediaButton: MaterialButton get() = secondButton

/** The notice shown above the header when the list is expanded. */
val DialogButtonsBinding.cardView: TextView get() = firstText

/** The sort order: its label, and a click opens the sort menu. */
val DialogButtonsBinding.playTutorialButton: TextView get() = secondText

val DialogButtonsBinding.sortView: TextView get() = secondText

val DialogButtonsBinding.sortButton: TextView get() = secondText

val DialogButtonsBinding.textSort: TextView get() = secondText

/** The write-a-comment field. */
val DialogButtonsBinding.searchMediaButton: TextView get() = titleText
