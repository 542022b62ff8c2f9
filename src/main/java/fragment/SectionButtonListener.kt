package fragment

import android.view.View
import databinding.ProfileBinding

/**
 * The scroll buttons of the profile's two section lists: [index] 0 and 1 scroll sectionList1
 * forward (to its last item) and back (to its first), 2 and 3 do the same for sectionList2.
 */
class SectionButtonListener(private val binding: ProfileBinding, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val list = if (index < 2) binding.sectionList1 else binding.sectionList2
        val count = list.adapter?.itemCount ?: 0
        if (count == 0) return
        list.smoothScrollToPosition(if (index % 2 == 0) count - 1 else 0)
    }
}
