@file:JvmName("ToastExtensions")

package toasts

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.util.AppUtils
import ru.zenvavo.client.model.Toast

/** Shows [toast] over this fragment's activity, [offset] px above the bottom edge (or over [anchor]). */
fun Fragment.showToast(toast: Toast, offset: Float = 0f, anchor: View? = null) =
    AppUtils.showFragmentToast(this, toast, offset, anchor)

/** The Java form of [showToast]: the trailing [mask] (which defaults a caller left out) is not used. */
fun showToast(fragment: Fragment, toast: Toast, offset: Float, anchor: View?, mask: Int) =
    AppUtils.showFragmentToast(fragment, toast, offset, anchor)
