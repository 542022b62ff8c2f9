package app.ui.util

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import ru.zenvavo.client.model.Toast

/** Shows [toast] from this activity (see AppUtils.showToast). */
fun Activity.showToast(toast: Toast, bottomOffset: Float = 0f, anchor: View? = null) {
    AppUtils.showToast(this, toast, bottomOffset, anchor)
}

/** Shows [toast] from this fragment's activity (see AppUtils.showFragmentToast). */
fun Fragment.showToast(toast: Toast, bottomOffset: Float = 0f, anchor: View? = null) {
    AppUtils.showFragmentToast(this, toast, bottomOffset, anchor)
}
