package app.profile

import android.content.DialogInterface
import ru.zenvavo.ui.widgets.controls.MenuItem

/**
 * The start-page picker's item callback (d_2.u0's onItemSelected, given the shown dialog and the
 * clicked index): stores the picked tab's key as "start_page", shows it on the start-page button
 * the way onBindView does, and closes the dialog. [kind] is the R8 switch index (only 0).
 */
class StartPageSelectListener(
    private val fragment: SettingsFragment3,
    private val keys: List<String>,
    private val items: List<MenuItem>,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(dialog: Any?, index: Any?) {
        val position = index as Int
        val key = keys.getOrNull(position)
        val item = items.getOrNull(position)
        if (key != null) {
            fragment.prefs.preferenceStore.stringPreference("start_page").set(key)
        }
        if (item != null && fragment.hasBinding()) {
            item.icon?.let { fragment.binding.startPageButton.setIconResource(it) }
            fragment.binding.startPageButton.text = item.title
        }
        (dialog as DialogInterface?)?.dismiss()
    }
}
