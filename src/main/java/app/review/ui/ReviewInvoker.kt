/*
 * Kind 0 starts LoadReviewsContinuation on the IO dispatcher and hands it a kind 1 invoker as its
 * follow-up. Kind 1 posts a reviews event for the current reviewId and pops back out of the review
 * screens.
 */
package app.review.ui

import base.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import navigation.NavigationUtils

class ReviewInvoker(
    private val owner: FilterState,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = owner.viewModel
                CoroutineLauncher.launch(
                    viewModel,
                    Dispatchers.IO,
                    LoadReviewsContinuation(
                        viewModel,
                        ReviewInvoker(
                            owner,
                            1,
                        ),
                        null,
                    ),
                    2,
                )
            }
            else -> {
                NavigationUtils.postEvent(
                    owner.requireActivity(),
                    "reviews",
                    owner.viewModel.reviewId!!,
                    3,
                )
                // The second-to-last fragment is checked for this review's tag. With fragments
                // [list, review_7, edit] and reviewId 7 it matches, so goBack runs twice;
                // otherwise it runs once. With fewer than two fragments the index is negative, and
                // getOrNull turns that into null.
                val fragments = owner.parentFragmentManager.fragments
                if (
                    fragments.getOrNull(
                        fragments.size.minus(2),
                    )?.tag == "review_${owner.viewModel.reviewId}"
                ) {
                    NavigationUtils.controller(
                        owner,
                    ).goBack()
                }
                NavigationUtils.controller(owner).goBack()
            }
        }
        return Unit
    }
}
