/*
 * Counts detach calls not yet matched by attach calls, invalidating the view when the count leaves
 * or reaches zero; canScroll reports a nonzero count.
 */
package app.accessibility

import android.view.View

class InvalidationCounter : ViewStateListener {
    @JvmField
    var count = 0

    override fun onAttached(view: View) {
        if(count > 0){
            count--;
            if (count == 0){
                view.invalidate()
            }
        }
    }

    override fun onDetached(view: View) {
        count++;
        if(count == 1){
            view.invalidate()
        }
    }

    override fun canScroll() : Boolean {
        return count != 0
    }
}
