/*
 * Dispatches clicks on the review form by kind: going back, asking for confirmation with a
 * ReviewInvoker callback, opening the settings sheet in one of two modes, or adding a criterion
 * row. The add path inserts a view into the grid and then refreshes the owner's criteria and
 * submit state, in that order.
 */
package app.review.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.CriteriaBinding as ReviewFormBinding
import navigation.NavigationUtils

class ReviewClickListener(
    private val owner: FilterState,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                NavigationUtils.controller(owner).goBack()
            }
            1 -> {
                // ReviewInvoker kind 0 is passed as the callback, so its IO job starts only if
                // that callback is invoked.
                com.bumptech.glide.d_2.p0(
                    owner.requireActivity(),
                    owner.getString(2131951908),
                    ru.zenvavo.R.string.delete,
                    0,
                    null,
                    ReviewInvoker(
                        owner,
                        0,
                    ),
                    28,
                )
            }
            2 -> {
                val sheet = ReviewBottomSheetFragment()
                // Kinds 2 and 3 differ only in isParameters, which is true here and false below;
                // both show the sheet under the same fragment tag.
                sheet.arguments = Bundle().apply { putBoolean("isParameters", true) }
                sheet.show(
                    owner.childFragmentManager,
                    "ReviewSettingsSheet",
                )
            }
            3 -> {
                val sheet = ReviewBottomSheetFragment()
                sheet.arguments = Bundle().apply {
                    putBoolean("isParameters", false)
                }
                sheet.show(
                    owner.childFragmentManager,
                    "ReviewSettingsSheet",
                )
            }
            else -> {
                // binding!! throws if the owner's view binding has been cleared.
                val binding = owner.binding!! as ReviewFormBinding

                val aB = owner.addCriteriaButton

                aB.clearAnimation()

                val criterionView = owner.createCriterionView(null, "1", true)
                val grid = binding.gridLayout
                // Inserting at childCount - 1 keeps the last existing child at the end; with three
                // children, the new row lands at index 2.
                grid.addView(
                    criterionView,
                    grid.childCount - 1,
                )
                owner.refreshCriteria()
                owner.refreshSubmitState()
            }
        }
    }
}
