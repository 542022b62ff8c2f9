/*
 * Receives navigation results and casts fragment to the screen that matches kind. Kind 0 opens the
 * review form for the media, kind 1 stores it as the selected media, and other kinds open the
 * similar-items sheet. Only Media results are acted on, and anything else is ignored. The cast
 * runs before the Media check, so a fragment that does not match its kind throws
 * ClassCastException even for a non-Media result.
 */
package app.detail

import android.os.Bundle
import app.comments2.SimilarRulesFragment
import app.controls.UserContentFragment
import app.media.detail.MediaDetailFragment
import app.review.ui.ReviewFormFragment
import ru.zenvavo.feature.media.data.Media
import ui.base.BaseFragment

class ResultListener(
    @JvmField val kind: Int,
    @JvmField val fragment: BaseFragment<*>
) : com.github.terrakok.cicerone.ResultListener {
    override fun onResult(obj: Any) {
        when (kind) {
            0 -> {
                val reviewsFragment = fragment as ReviewsFragment
                if (obj is Media) {
                    val bundle = Bundle()
                    bundle.putParcelable("media", obj)
                    val reviewFormFragment = ReviewFormFragment()
                    reviewFormFragment.arguments = bundle
                    reviewFormFragment.show(reviewsFragment.childFragmentManager, "ReviewCreateSheet")
                }
            }
            1 -> {
                val userContentFragment = fragment as UserContentFragment
                if (obj is Media) {
                    userContentFragment.viewModel.selectedMedia.value = obj
                }
            }
            else -> {
                val mediaDetailFragment = fragment as MediaDetailFragment
                if (obj is Media) {
                    val bundle2 = Bundle()
                    bundle2.putParcelable("media", obj)
                    val similarRulesFragment = SimilarRulesFragment()
                    similarRulesFragment.arguments = bundle2
                    // This branch uses parentFragmentManager, unlike kind 0, which shows its sheet
                    // on the child fragment manager.
                    similarRulesFragment.show(mediaDetailFragment.parentFragmentManager, "AddSimilarBottomSheet")
                }
            }
        }
    }
}
