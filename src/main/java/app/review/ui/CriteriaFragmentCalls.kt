package app.review.ui

import android.content.DialogInterface
import com.bumptech.glide.d_2
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.controls.MenuItem
import util.thread.DimensionUtils

/**
 * The value button of a criterion row: a list dialog of the values "1" to "10" with the row's
 * current value checked (none when no title matches); the pick is written to the row.
 */
fun CriteriaFragment.showMaskManagerBottomSheet(row: ReviewDetailRow) {
    val values = buildList {
        repeat(10) {
            add(MenuItem((it + 1).toString()))
        }
    }
    val onPick = DialogClickHandler(row, values, 0)
    d_2.u0(
        requireActivity(),
        R.string.reviews_filter_rating,
        values,
        values.indexOfFirst { it.title == row.value },
        14f,
        DimensionUtils.dpToPx(30),
        DimensionUtils.dpToPx(20),
        { dialog, index -> onPick(dialog as DialogInterface?, index as Int) },
        0
    )
}
