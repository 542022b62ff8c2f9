/*
 * Bottom sheet that shows and edits the recommended flag and the rating held by the parent
 * fragment's ReviewViewModel. createBinding inflates the layout, checks that each required child
 * view exists, and throws NullPointerException naming the first missing resource. onBindView then
 * copies the view model's state into the views and attaches the listeners. Because the view model
 * is shared with the parent, values set through this sheet stay after it closes.
 */
package app.review.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.detail.ReviewRating
import app.ui.animation.ViewAnimations
import app.review.ui.CheckedChangeListener as FloatCheckedListener
import ui.base.BaseBottomSheetFragment
import app.ui.binding.ReviewBottomSheetBinding
import app.menus.ClickHandler
import app.ui.click.DelegateClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import ru.zenvavo.R

class ReviewBottomSheetFragment : BaseBottomSheetFragment<ReviewBottomSheetBinding>(){

	/**
	 * Because of ownerProducer, the instance comes from the owner requireParentFragment() returns, not from this
	 * fragment.
	 */
	val viewModel: ReviewViewModel by viewModels(ownerProducer = { requireParentFragment() })
	/**
	 * Read once, on first use, from the "isParameters" argument; requireArguments throws if the
	 * fragment has no arguments.
	 */
	val hasParameters: Boolean by lazy { requireArguments().getBoolean("isParameters") }

	override fun getTheme(): Int = R.style.ThemeOverlay_App_BottomSheetDialog
	override val isFullscreen: Boolean get() = true
	override val collapsedState: Int get() = 3
	override val isDraggable: Boolean get() = true
	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReviewBottomSheetBinding {
		val view = inflater.inflate(2131558770, container, false)

		val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131361974)
			?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(2131361974)))
		val materialCheckBox = ViewBindings.findChildViewById<MaterialCheckBox>(view, 2131362116)
			?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(2131362116)))
		val checkBox = ViewBindings.findChildViewById<LinearLayout>(view, 2131362438)
			?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(2131362438)))
		// These three views are looked up only to check that they exist; the binding keeps none of
		// them.
		ViewBindings.findChildViewById<LinearLayout>(view, 2131362444)
			?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(2131362444)))
		ViewBindings.findChildViewById<LinearLayout>(view, 2131362513)
			?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(2131362513)))
		ViewBindings.findChildViewById<TextView>(view, 2131362899)
			?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(2131362899)))
		val ratingText = ViewBindings.findChildViewById<TextView>(view, 2131362966)
			?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(2131362966)))
		val binding = ReviewBottomSheetBinding(
			view as NestedScrollView,
			button,
			materialCheckBox,
			checkBox,
			ratingText
		)
		return binding
	}

	override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
		val typeArray = ReviewRating.values()
		// Only ratings with a non-empty key reach the submit listener.
		val ratings = typeArray.filter { it.key.isNotEmpty() }

		val binding = this.binding
		val model = viewModel
		// Filled from the view model, so reopening the sheet shows the last chosen values.
		binding.checkBox.isChecked = model.isRecommended
		binding.ratingText.text = getString(model.reviewRating.label)

		val button = binding.button
		// 8 is View.GONE and 0 is View.VISIBLE, so the button is hidden when the sheet was opened
		// with isParameters true.
		val visibility = if (hasParameters) 8 else 0
		button.visibility = visibility
		ViewAnimations.applyPressScale(button, 0.97f, 0.78f, 4)

		button.setOnClickListener(ClickHandler(3, this))
		binding.checkBox.setOnCheckedChangeListener(FloatCheckedListener(2, this))

		// The submit listener gets the fragment, the filtered ratings and the binding.
		val clickListener = DelegateClickListener(this, ratings, binding, 1)
		binding.submit.setOnClickListener(clickListener)
	}
}
