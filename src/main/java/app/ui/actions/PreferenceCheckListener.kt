package app.ui.actions

import android.widget.CompoundButton
import app.auth2.AppPreferences

/**
 * Check box listeners that store the box's state: [kind] 0 "hidden_source_dialog" (the source
 * dialog is not shown again), 1 the comments toggle, 2 "preview_comments_disabled".
 */
class PreferenceCheckListener(
    private val prefs: AppPreferences,
    private val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> prefs.store.getBoolean("hidden_source_dialog", false).set(isChecked)
            1 -> prefs.commentsToggle().set(isChecked)
            else -> prefs.store.getBoolean("preview_comments_disabled", false).set(isChecked)
        }
    }
}
