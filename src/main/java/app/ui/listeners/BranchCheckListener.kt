package app.ui.listeners

import app.comments2.ChapterSelectFragment
import app.pages.ui.OnPositionListener
import app.ui.binding.ChapterSelectBinding

/**
 * The "selected branch only" checkbox of the chapter download sheet ([kind] 12, the one callers
 * pass): the sheet's hints and the download button follow the new state.
 */
class BranchCheckListener(
    private val binding: ChapterSelectBinding,
    private val kind: Int,
    private val fragment: ChapterSelectFragment
) : OnPositionListener {
    override fun onPositionSelected(index: Int) {
        fragment.updateControls(fragment.branchSelection?.let { fragment.withPlugins[it.selected] })
        fragment.updateDownloadButton()
    }
}
