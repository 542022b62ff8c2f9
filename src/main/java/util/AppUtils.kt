package util

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.navigation.getNavigationController
import ru.zenvavo.client.model.Toast
import app.work.data.PageCache

/** App helpers (navigation, toasts, links) under the name their callers import. */
object AppUtils {

    /** The router of the tab the activity shows (its primary navigation fragment's tab). */
    @JvmStatic
    fun navigator(activity: Activity): PageCache =
        requireNotNull((activity as FragmentActivity).getNavigationController())

    @JvmStatic
    fun showFragmentToast(fragment: Fragment, toast: Toast) = app.ui.util.AppUtils.showFragmentToast(fragment, toast)

    @JvmStatic
    fun openBrowser(context: Context, uri: Uri) = app.ui.util.AppUtils.openBrowser(context, uri)
}
