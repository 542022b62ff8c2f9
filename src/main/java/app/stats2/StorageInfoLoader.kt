/*
 * Reads the storage directory's filesystem stats and fills a segmented usage bar, a free-space
 * label, and a label and icon for each segment. The directory lookup and StatFs run on the IO
 * dispatcher, and the view updates run on the caller's context.
 */
package app.stats2

import android.content.res.ColorStateList
import android.os.StatFs
import android.text.format.Formatter
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zenvavo.R

class StorageInfoLoader(
    private val fragment: StorageSettingsFragment,
) {

    suspend fun load() {
        // The non-null assertion throws if the binding is null when loading starts.
        val binding = fragment.binding!!

        val dir = withContext(Dispatchers.IO) {
            fragment.storageManager.getStorageDir()
        }

        val stat = withContext(Dispatchers.IO) {
            StatFs(dir.path)
        }

        val totalBytes = stat.totalBytes
        val segments = fragment.calculateStorageSegments(dir, totalBytes)

        binding.segmentBar.setData(totalBytes, segments)

        // Free space is available blocks times block size; for example, 1000 blocks of 4096 bytes
        // gives 4,096,000 bytes.
        binding.freeLabel.text = fragment.getString(
            R.string.category_free_d,
            Formatter.formatFileSize(fragment.requireContext(), stat.availableBlocksLong * stat.blockSizeLong),
        )

        binding.segmentLabels.run {
            // Labels and segments pair by position, and a child that is not a TextView, or that
            // has no segment, is skipped.
            for (i in 0 until childCount) {
                val textView = getChildAt(i) as? TextView ?: continue
                val segment = segments.getOrNull(i) ?: continue

                // Tint the matching legend icon, if there is one
                val iconContainer = binding.segmentIcons.getChildAt(i)
                val iconDrawable = (iconContainer as? ViewGroup)?.getChildAt(0)
                when (iconDrawable) {
                    is ImageView -> iconDrawable.imageTintList = ColorStateList.valueOf(segment.color)
                    // This is null when the icon slot is missing, is not a ViewGroup or is empty;
                    // views other than ImageView are tinted through their background.
                    null -> Unit
                    else -> iconDrawable.backgroundTintList = ColorStateList.valueOf(segment.color)
                }

                textView.text = Formatter.formatFileSize(fragment.requireContext(), segment.bytes)
            }
        }
    }
}
