package app.ui.util

import androidx.fragment.app.Fragment
import ru.zenvavo.client.model.Toast

/** Shows [value] over this fragment's activity. */
fun Fragment.showFragmentToast(value: Toast) {
    AppUtils.showFragmentToast(this, value)
}

/** Shows [value] from a dialog fragment, whose window covers the activity's message area. */
fun Fragment.showDialogToast(value: Toast) {
    AppUtils.showDialogToast(this, value)
}
