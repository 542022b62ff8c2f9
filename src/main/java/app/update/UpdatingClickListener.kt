/*
 * Handles clicks by mode: modes 0 and 1 both finish the activity. Any other mode hands
 * SwitchRunnable(15, activity) to runWithStoragePermission with the activity's storage permission
 * observer.
 */
package app.update

import android.view.View
import app.reader.runWithStoragePermission
import app.review.ui.SwitchRunnable
import ru.zenvavo.ui.main.update.UpdatingActivity

class UpdatingClickListener(
    private val activity: UpdatingActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = activity
        when (mode) {
            0 -> activity.finish()
            1 -> activity.finish()
            else -> runWithStoragePermission(activity, activity.storagePermissionObserver, SwitchRunnable(15, activity), 6)
        }
    }
}
