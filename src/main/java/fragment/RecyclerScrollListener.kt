/*
 * Scrolls one of two lists sideways by half its measured width. Codes 0 and 1 move firstList
 * forward and back; code 2 and any other code move secondList.
 */
package fragment

import android.view.View
import app.ui.binding.UserFragmentBinding

class RecyclerScrollListener(
private val binding: UserFragmentBinding,
    private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when(action){
            // For example, a width of 1080 px scrolls 540 px. Before layout, measuredWidth is 0,
            // so nothing moves.
            0 -> binding.firstList.smoothScrollBy((binding.firstList.measuredWidth * 0.5f).toInt(),0)
            1 -> binding.firstList.smoothScrollBy(-(binding.firstList.measuredWidth * 0.5f).toInt(),0)
            2 -> binding.secondList.smoothScrollBy((binding.secondList.measuredWidth * 0.5f).toInt(),0)
            else -> binding.secondList.smoothScrollBy(-(binding.secondList.measuredWidth * 0.5f).toInt(),0)
        }
    }

}
