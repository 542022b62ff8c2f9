package app.reader.settings2

import android.view.View
import app.reader.settings2.PagerSettingsFragment as ReaderTurningsSheet

/**
 * Слушатель нажатий на Sheet'ы
 */

class ReaderClickListener(val owner: ReaderSettingsFragment, val kind: Int) : View.OnClickListener {
    /**
     * Kind 0 closes the owner sheet. Every other kind opens the page-turning sheet (PagerSettingsFragment).
     */
    override fun onClick(v: View?) {
        when(kind) {
            0 -> owner.closePage()
            1 -> ReaderTurningsSheet().show(owner.parentFragmentManager, "ReaderTurningsSheet")
            else -> ReaderTurningsSheet().show(owner.parentFragmentManager, "ReaderTurningsSheet")
        }
    }
}
