package app.comments2

import app.pages.ui.OnPositionListener

/**
 * The "skip downloaded chapters" checkbox of the chapter download sheet ([kind] 0, the one callers
 * pass): the download button counts the chapters again.
 */
class BulkUpdateContinuation(private val kind: Int, private val fragment: ChapterSelectFragment) : OnPositionListener {
    override fun onPositionSelected(index: Int) {
        fragment.updateDownloadButton()
    }
}
