/*
 * Click listener that casts the view holder's current item to ListItem and passes it to the
 * FaqFragment's onItemSelected.
 */
package app.list

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.article.FaqFragment
import app.list.ListItem as CommentResult

class CallbackClickListener(
    private val callback: FaqFragment,
    private val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Both branches do the same thing, so every mode behaves alike; the cast throws
        // ClassCastException if the item is not a ListItem.
        when (mode) {
            0 -> {
                val item = binding.item as CommentResult
                callback.onItemSelected(item)
            }

            else -> {
                val item = binding.item as CommentResult
                callback.onItemSelected(item)
            }
        }
    }
}
