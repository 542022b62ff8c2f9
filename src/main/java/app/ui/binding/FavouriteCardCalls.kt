package app.ui.binding

import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView

/*
 * The same names on the other card of the favourites rows: the franchise/team/publisher rows
 * (app.ui.delegates3.DelegateBinder kinds 1, 2, 4; bound by AdapterDelegateBinder 18, 17, 14) are
 * ConstraintCardBinding cards (their button sits in the ConstraintLayout root), the people row
 * (else kind; bound by AdapterDelegateBinder 16) a CoverCardBinding card.
 */

val ConstraintCardBinding.title: TextView get() = titleText

val ConstraintCardBinding.cover: ShapeableImageView get() = image

/** The card's first row, hidden in the compact variant. */
val ConstraintCardBinding.details: View get() = rowFirst

val CoverCardBinding.actionButton: MaterialButton get() = button

/** The tags row, hidden in the people variant. */
val CoverCardBinding.indicator: View get() = tagsLayout
