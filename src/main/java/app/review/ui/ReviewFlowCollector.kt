/*
 * Turns each value from the criteria screen's flows into screen work, chosen by mode and by
 * casting the untyped value to the type that mode expects. A saved review is broadcast to
 * interested fragments and then shown, either by going back to its already open detail screen or
 * by replacing this screen with it. A loaded review fills the edit form: title, status checkbox,
 * content and criteria rows. Toasts are shown directly.
 */
package app.review.ui

import app.review.json
import android.view.View
import app.detail.ReviewStatus
import app.fragments.ReviewFragmentFactory
import app.ui.binding.ReviewBinding
import app.navigation.getNavigationController
import app.ui.util.showFragmentToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.zenvavo.client.model.StringPair
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.review.ExtendedReview
import ru.zenvavo.client.model.review.Review

// mode 0: saved review, mode 1: toast messages, otherwise: review loaded for editing
internal class ReviewFlowCollector(
    scope: CoroutineScope,
    private val screen: CriteriaFragment,
    private val mode: Int
) : FlowCollector<Any?> {
    /**
     * A value of the wrong type for the current mode fails its cast with ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val review: Review = value as ExtendedReview
                // A set reviewId means an existing review was edited, so fragments keyed
                // review_<id> receive the update; a new review goes to the reviews list instead.
                if (screen.viewModel.reviewId != null) {
                    screen.requireActivity().dispatchValueToFragments("review_${review.id}", review)
                    val fragments = screen.parentFragmentManager.fragments
                    // The edited review is already open right below this screen
                    if (fragments.getOrNull(fragments.size - 2)?.tag == "review_${review.id}") {
                        screen.getNavigationController().back()
                        return
                    }
                } else {
                    screen.requireActivity().dispatchValueToFragments("reviews", review)
                }
                // Replacing rather than adding keeps the criteria screen off the back stack.
                screen.getNavigationController().replaceScreen(
                    FragmentScreen(
                        "review_${review.id}",
                        false,
                        ReviewFragmentFactory(review.id)
                    )
                )
            }
            1 -> {
                val toast = value as Toast

                screen.showFragmentToast(toast)
            }
            else -> {
                val review = value as ExtendedReview?
                if (review != null) {
                    // The !! throws if the binding is gone when a value arrives.
                    val binding = screen.binding!! as ReviewBinding
                    screen.setLoadingState(false)
                    screen.scheduleLayoutUpdate()

                    screen.viewModel.json = review.json

                    review.tags?.let {
                        screen.viewModel.tags = it as ArrayList<StringPair>}
                    binding.titleInput.setText(review.title)

                    // Published reviews hide the checkbox; any other status shows it, checked only
                    // for drafts.
                    val isDraft = screen.viewModel.status == ReviewStatus.DRAFT
                    binding.statusCheckBox.isChecked = (isDraft)
                    binding.statusCheckBox.visibility = if (screen.viewModel.status != ReviewStatus.PUBLISHED) View.VISIBLE else View.GONE

                    screen.updateSubtitle()

                    // Posting runs the parsing later on reviewContent's UI thread queue instead of
                    // inside this emit.
                    screen.viewModel.json?.let { jsonData ->
                        binding.reviewContent.post(
                            ParseAndSetRunnable(
                                screen,
                                jsonData,
                                binding,
                                0
                            )
                        )
                    }

                    val criteriaContainer = binding.criteriaContainer
                    // Removes the container's first child before rows are added; the last child
                    // stays last because each row is inserted at childCount - 1.
                    criteriaContainer.removeViewAt(0)

                    // The first tag becomes the fixed row and later ones custom rows; an empty
                    // name becomes a null title.
                    screen.viewModel.tags.forEachIndexed { index, (name, value) ->
                        val isCustom = index > 0
                        val row = screen.createCriteriaRow(
                            name.takeIf { it.isNotEmpty() },
                            value,
                            isCustom
                        )
                        criteriaContainer.addView(row, criteriaContainer.childCount - 1)
                    }

                    screen.updateAddButtonVisibility()
                }
            }
        }
    }
}
