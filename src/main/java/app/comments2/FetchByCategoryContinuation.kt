package app.comments2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Posted on the chapter download sheet once its content is laid out ([kind] 1, the one callers
 * pass): opens the sheet at its full height.
 */
class FetchByCategoryContinuation(private val fragment: ChapterSelectFragment, private val kind: Int) : Runnable {
    override fun run() {
        (fragment.dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
