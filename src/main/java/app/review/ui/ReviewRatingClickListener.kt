/*
 * Handles a pick in the rating popup: the rating at the clicked position is shown in ratingText,
 * stored in the fragment's view model and the popup closed. The position indexes the parent list,
 * so it must follow the popup's order.
 */
package app.review.ui

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.ListPopupWindow
import app.detail.ReviewRating
import app.ui.binding.ReviewBottomSheetBinding

internal class ReviewRatingClickListener(
	private val parent: ArrayList<ReviewRating>,
	private val parent2: ListPopupWindow,
	private val parent3: ReviewBottomSheetBinding,
	private val viewModel: ReviewBottomSheetFragment
) : AdapterView.OnItemClickListener {
	override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
		val selected = this.parent[position]
		val text = viewModel.getString(selected.label)
		parent3.ratingText.text = text
		viewModel.viewModel.reviewRating = selected
		parent2.dismiss()
	}
}
