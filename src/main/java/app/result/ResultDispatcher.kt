package app.result

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.review.ui.CriteriaFragment

/** Results of the system pickers. Kind 5: images picked for the review editor. */
class ResultDispatcher(
    private val kind: Int,
    private val owner: Any,
) : ActivityResultCallback<List<Uri>> {
    override fun onActivityResult(result: List<Uri>) {
        when (kind) {
            else -> (owner as CriteriaFragment).onImagesPicked(result)
        }
    }
}
