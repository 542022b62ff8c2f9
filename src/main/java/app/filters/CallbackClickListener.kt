package app.filters

import android.view.View
import app.media.detail.ChipSelectionListener
import app.media.detail.MediaDetailFragment

/**
 * Click on a title-detail row that needs no item: [kind] 0 is the "add more" button, 1 the rating
 * block (opens the rate dialog), 2 the "all similar titles" row. The callbacks must be the title
 * details screen.
 */
class CallbackClickListener(private val callbacks: ChipSelectionListener, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (callbacks as MediaDetailFragment).addMoreButton()
            1 -> (callbacks as MediaDetailFragment).requestClose()
            else -> (callbacks as MediaDetailFragment).openSimilar()
        }
    }
}
