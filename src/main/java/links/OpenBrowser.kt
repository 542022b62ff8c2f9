package links

import android.app.Activity
import android.net.Uri
import app.ui.util.AppUtils

/** Opens [uri] in the browser. */
fun openBrowser(activity: Activity, uri: Uri) = AppUtils.openBrowser(activity, uri)
