package collectionitems

import android.view.View
import app.collections2.CollectionView

/**
 * Click listener of the collection editor's header row; [kind] selects the action. Kind 1 (the
 * header's type button) opens the collection type picker, which the editor shows from hideProgress.
 */
class ToggleClickListener(
    private val collectionView: CollectionView,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> collectionView.hideProgress()
        }
    }
}
