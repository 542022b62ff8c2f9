package app.util.system

import android.content.Context
import android.net.Uri
import android.view.View
import app.ui.util.AppUtils

/** Hides the soft keyboard shown for [view]'s window. */
fun Context.hideKeyboard(view: View) = AppUtils.hideKeyboard(this, view)

/** Opens [uri] in the browser (or the app that handles it). */
fun Context.openUrl(uri: Uri) = AppUtils.openBrowser(this, uri)
