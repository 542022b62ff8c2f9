package app.ui.click

import app.detail.ReviewRating
import app.ui.binding.ReviewBottomSheetBinding
import android.widget.LinearLayout

/* The names DelegateClickListener kind 1 (the review sheet's rating picker) reads. */

/** The label shown for the rating in the picker list. */
val ReviewRating.titleRes: Int
    get() = label

/** The rating row the picker popup is anchored to (the row that opens it). */
val ReviewBottomSheetBinding.selectorButton: LinearLayout
    get() = submit
