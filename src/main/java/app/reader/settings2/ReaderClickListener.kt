package app.reader.settings2

import android.view.View

/**
 * Слушатель нажатий на Sheet'ы
 */

class ReaderClickListener(val owner: ReaderSettingsFragment, val kind: Int) : View.OnClickListener {
    /**
     * Kind 0 calls e0 on the owner. Every other kind opens ReaderTurningsSheet.
     */
    override fun onClick(v: View?) {
        when(kind) {
            0 -> owner.e0()
            1 -> ReaderTurningsSheet().show(owner.P0(), "ReaderTurningsSheet")
            else -> ReaderTurningsSheet().show(owner.P0(), "ReaderTurningsSheet")
        }
    }
}
