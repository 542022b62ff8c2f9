package collectionitems

import android.view.View
import app.collections2.CollectionView

/**
 * Click listener of the collection lists' rows; [kind] selects the action. Kind 1 (the editor
 * header's type button) opens the collection type picker, which the editor shows from hideProgress;
 * kind 2 (the "create collection" row) opens the editor, which the collections screens do from showEmpty.
 */
class ToggleClickListener(
    private val collectionView: CollectionView,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> collectionView.hideProgress()
            2 -> collectionView.showEmpty()
        }
    }
}
