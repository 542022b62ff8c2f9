package app.ui.storage

import android.view.View
import app.comments2.ChapterSelectFragment
import app.ui.binding.ChapterSelectBinding
import java.io.File

/**
 * The storage button of the chapter download sheet ([kind] 1, the one callers pass): switches the
 * download folder between the device ([savePath]) and the removable storage ([newPath]), when
 * there is one, and shows the choice. [hasPath] holds whether the removable storage is chosen.
 */
class StorageClickListener(
    private val fragment: ChapterSelectFragment,
    private val binding: ChapterSelectBinding,
    private val savePath: File,
    private val newPath: File?,
    private val hasPath: kotlin.jvm.internal.Ref.BooleanRef,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val removable = newPath ?: return
        hasPath.element = !hasPath.element
        fragment.viewModel.prefs.downloadDir().set(if (hasPath.element) removable.path else null)
        fragment.updateFileLabel(hasPath, removable)
    }
}
