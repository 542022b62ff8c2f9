package app.ui.binding

import android.view.View
import com.google.android.material.button.MaterialButton

/* The views of the favourites rows' cards by the names app.ui.delegates3.DelegateBinder uses. */

/** The cover card's details block (the tags row), hidden in the compact variant. */
val CoverCardBinding.details: View get() = tagsLayout

/** The person card's button (button_5). */
val ConstraintCardBinding.actionButton: MaterialButton get() = button

/** The person card's second row (row_second), hidden in the favourites variant. */
val ConstraintCardBinding.indicator: View get() = rowSecond
