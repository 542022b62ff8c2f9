/*
 * Scrolls the members recycler horizontally by half its measured width per click: id 0 scrolls
 * forward, any other id backward.
 */
package app.media.list

import android.view.View
import app.ui.binding.FragmentTeamDetailBinding

class ScrollClickListener(private val binding: FragmentTeamDetailBinding, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val binding = binding
        when(id) {
            0 -> {
                // A measured width of 1000 px gives a 500 px scroll; before layout the width is 0,
                // so nothing moves.
                binding.membersRecycler.smoothScrollBy((binding.membersRecycler.measuredWidth*0.50f).toInt(),0)
            }
            else -> {
                val binding = binding
                binding.membersRecycler.smoothScrollBy(-(binding.membersRecycler.measuredWidth*0.50f).toInt(),0)
            }
        }
    }
}
