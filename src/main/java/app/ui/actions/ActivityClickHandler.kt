package app.ui.actions

import android.view.View
import ui.base.ThemedActivity

/**
 * Clicks of the blocked-title dialog (com.bumptech.glide.d_2.o0); [kind] selects the view. Kind 1,
 * the confirm button, opens the title's site outside the app (d_2.V, what the chapter list does for a
 * blocked title). Kind 0 is the dialog's icon: its action is not known, so it does nothing.
 */
class ActivityClickHandler(private val activity: ThemedActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {}
            else -> com.bumptech.glide.d_2.V(activity)
        }
    }
}
