/*
 * Handles the review screen's menu buttons by kind: 0 goes back, 1 shows a fixed notice dialog in
 * place of a report form, and any other kind opens the review editor for the loaded review. The
 * editor screen is keyed by the media's timestamp and gets the media, the matched review type and
 * the review id.
 */
package app.review

import com.github.terrakok.cicerone.androidx.FragmentScreen

import android.view.View
import app.bridge.TaskCallback as CollectionAdapter
import dialogs.DialogClickLambda
import app.detail.ReviewType
import app.navigation.getNavigationController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.zenvavo.R
import ru.zenvavo.client.model.review.ExtendedReview

class ReviewMenuListener(
    private val fragment: ReviewFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.goBack()

            1 -> {
                val builder = MaterialAlertDialogBuilder(fragment.requireActivity(), R.style.ThemeOverlay_App_AlertDialog)
                builder.setTitle(R.string.report_action)
                val params = builder
                // The dialog has only a positive button, so it can only be dismissed.
                params.setMessage("Жалобы пока отключены, но мы их включим после текущего открытого тестирования")
                val listener = DialogClickLambda(0)
                val positiveText = "Пон"
                params.setPositiveButton(positiveText, listener)
                builder.show()
            }

            else -> {
                // Before the review has loaded the value is null, and the click does nothing.
                val review = fragment.viewModel.review.value as ExtendedReview?
                if (review != null) {
                    val router = getNavigationController(fragment)
                    // first throws NoSuchElementException if no ReviewType has a key equal to the
                    // review's type key.
                    val reviewType = ReviewType.values().first {
                        it.key == review.type.key
                    }
                    val id = review.id
                    val media = review.media
                    // For example a media timestamp of 1700 gives the key "create_review_1700".
                    val key = "create_review_" + media.timestamp
                    router.postScreen(FragmentScreen(key, false, CollectionAdapter(media, reviewType, id, 2)))
                }
            }
        }
    }
}
