package app.ui.toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ui.util.AppUtils
import ru.zenvavo.client.model.Toast

/** Shows [toast] over this activity, [bottomOffset] px above the bottom edge. */
fun FragmentActivity.showToast(toast: Toast, bottomOffset: Float = 0f) {
    AppUtils.showToast(this, toast, bottomOffset)
}

/** Shows [toast] over this fragment's activity, [bottomOffset] px above the bottom edge. */
fun Fragment.showToast(toast: Toast, bottomOffset: Float = 0f) {
    AppUtils.showFragmentToast(this, toast, bottomOffset)
}
