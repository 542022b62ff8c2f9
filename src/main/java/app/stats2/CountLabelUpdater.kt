/*
 * Sets the count label to the stats string and adds the count only when it is positive.
 */
package app.stats2

import app.ui.binding.FragmentStorageBinding
import ru.zenvavo.R

class CountLabelUpdater(
    private val binding: FragmentStorageBinding,
    private val count: Int,
    private val fragment: StorageSettingsFragment,
) {

    fun update() {
        binding.countView.text =
            buildString {
                append(fragment.getString(R.string.stats))
                // For example, a count of 3 appends " 3", while zero or a negative count shows the
                // string alone.
                if (count > 0) {
                    append(" ")
                    append(count)
                }
            }
    }
}
