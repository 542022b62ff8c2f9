/*
 * Routes a reader click to the activity. Kind 0 always calls onPrimaryClick. Any other kind
 * chooses between two handlers by whether the view-model holds a selected item.
 */
package app.reader2

import android.view.View
import ru.zenvavo.ui.reader.book.BookReaderActivity

class ReaderClickListener(private val activity: BookReaderActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = this.activity
        when (kind) {
            0 -> {
                activity.onPrimaryClick()
            }
            else -> {
                if (activity.viewModel.selectedItem != null) activity.onSelectedItemClick()
                else activity.onNoSelectionClick()
            }
        }
    }
}
