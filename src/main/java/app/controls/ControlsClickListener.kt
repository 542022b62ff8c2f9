package app.controls

import android.view.View

/**
 * Kind selects the action; kinds 4 and 5 (the two that are built) request a media search.
 */
class ControlsClickListener(private val owner: UserContentFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            4 -> {
                owner.requestMediaSearch()
            }
            else -> {
                owner.requestMediaSearch()
            }
        }
    }
}
