package app.ui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.notice.MessageLevel
import ru.zenvavo.LibApp
import ru.zenvavo.client.model.Toast
import ru.zenvavo.ui.main.MainActivity

/**
 * Static helpers the screens share: toasts, keyboard, browser, time checks, uri reads.
 * The trailing `mask` parameters of the toast helpers are unused.
 */
object AppUtils {

    /**
     * Shows [toast] in the main activity's message area; elsewhere as a system toast. A silent
     * toast shows nothing.
     */
    @JvmStatic
    @JvmOverloads
    fun showToast(activity: Activity, toast: Toast, bottomOffset: Float = 0f, anchor: View? = null, mask: Int = 0) {
        if (toast.type == MessageLevel.SILENT) return
        if (activity is MainActivity) {
            activity.showToast(toast)
        } else {
            android.widget.Toast.makeText(activity, toast.message, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun showFragmentToast(fragment: Fragment, toast: Toast, bottomOffset: Float = 0f, anchor: View? = null, mask: Int = 0) {
        showToast(fragment.requireActivity(), toast, bottomOffset, anchor, mask)
    }

    @JvmStatic
    @JvmOverloads
    fun showFragmentToast(activity: Activity, toast: Toast, bottomOffset: Float = 0f, anchor: View? = null, mask: Int = 0) {
        showToast(activity, toast, bottomOffset, anchor, mask)
    }

    /** A toast raised from a dialog fragment, which covers the activity's message area. */
    @JvmStatic
    @JvmOverloads
    fun showDialogToast(fragment: Fragment, toast: Toast, bottomOffset: Float = 0f, mask: Int = 0) {
        if (toast.type == MessageLevel.SILENT) return
        android.widget.Toast.makeText(fragment.requireContext(), toast.message, android.widget.Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showKeyboard(context: Context, v: View?) {
        if (v == null) return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun openBrowser(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /** True when more than [timeoutMs] have passed since [timeMs]. */
    @JvmStatic
    fun isTimedOut(timeMs: Long, timeoutMs: Long): Boolean = System.currentTimeMillis() - timeMs > timeoutMs

    @JvmStatic
    fun hasElapsed(timeMs: Long, durationMs: Long): Boolean = isTimedOut(timeMs, durationMs)

    @JvmStatic
    fun <T> singletonList2(element: T): List<T> = listOf(element)

    @JvmStatic
    fun findChildViewById(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)

    @JvmStatic
    fun getDrawableCompat(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)

    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)

    @JvmStatic
    fun appContext(): Context = LibApp.appContext

    /** [color] with its alpha set to [alpha] (0..1). */
    @JvmStatic
    fun applyAlpha(alpha: Float, color: Int): Int = ColorUtils.setAlphaComponent(color, (alpha * 255).toInt())

    /** The height a page of [pageWidth] x [pageHeight] takes when scaled to [width]. */
    @JvmStatic
    fun scaleSize(pageWidth: Int, pageHeight: Int, width: Int): Int =
        if (pageWidth == 0) 0 else (pageHeight.toLong() * width / pageWidth).toInt()

    /** Re-runs the page transformer, so the pages are laid out at the current scroll position. */
    @JvmStatic
    fun notifySliding(pager: ViewPager2) {
        pager.requestTransform()
    }

    /** The bytes behind [uri], or null when it cannot be opened. */
    @JvmStatic
    fun readBytesFromUri(context: Context, uri: Uri): ByteArray? =
        runCatching { context.contentResolver.openInputStream(uri) }.getOrNull()?.use { it.readBytes() }

    /** The same for a URI given as text. */
    @JvmStatic
    fun readBytesFromUri(context: Context, uri: String): ByteArray? = readBytesFromUri(context, Uri.parse(uri))

    /** The image's size without decoding its pixels, or null when it cannot be read. */
    @JvmStatic
    fun readImageBounds(context: Context, uri: Uri): BitmapFactory.Options? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        val stream = runCatching { context.contentResolver.openInputStream(uri) }.getOrNull() ?: return null
        stream.use { BitmapFactory.decodeStream(it, null, options) }
        return if (options.outWidth > 0 && options.outHeight > 0) options else null
    }

    /** Hands [value] as a fragment result under [key] to the fragments of [activity]. */
    @JvmStatic
    fun dispatchValueToFragments(activity: FragmentActivity, key: String, value: Any?, mask: Int) {
        activity.supportFragmentManager.setFragmentResult(key, bundleOf("value" to value))
    }
}
