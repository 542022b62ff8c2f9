package pager

import android.view.KeyEvent

/**
 * A reader screen that turns pages with the volume keys.
 */
interface PagerKeyHandler {
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean

    fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean
}
