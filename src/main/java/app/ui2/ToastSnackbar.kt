/*
 * Picks a host by walking up from the given view and creates a Snackbar with an empty message. A
 * horizontal icon-and-text row is then inserted as the snackbar layout's first child, and the
 * built-in content is hidden after layout. The icon, tint and rounded background are chosen from
 * the toast's MessageLevel. The bar is kept in a field, and when an owner is given this object
 * observes its lifecycle, so onDestroy dismisses the bar and unregisters.
 */
package app.ui2

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import com.google.android.material.snackbar.SnackbarContentLayout
import app.work.data.themeColor
import app.notice.MessageLevel
import util.thread.dp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ru.zenvavo.client.model.Toast
import ru.zenvavo.R

/**
 * Shows a Toast as a custom row inside a Snackbar whose own message stays empty. With an
 * owner, the bar is dismissed when the owner is destroyed.
 */
class ToastSnackbar(
    view: View,
    toast: Toast,
    duration: Int,
    extraBottomMargin: Float,
    private val owner: LifecycleOwner?,
    private val context: Context
) : DefaultLifecycleObserver {
    /**
     * Kept so that onDestroy can dismiss the same bar that init built.
     */
    private val snackbar: Snackbar

    init {
        // Build the snackbar with a completely useless message,
        // which we'll never actually show to the user.
        // So we'll create a custom toast view and then
        // add it to the snackbar.

        // Find the nearest CoordinatorLayout or the content FrameLayout,
        // falling back to the last FrameLayout found on the way up.
        var parentView: ViewGroup? = null
        var currentView = view
        while (true) {
            // Example: for a view in a FrameLayout inside a LinearLayout inside the content frame,
            // the content frame is chosen. The given view itself is checked first.
            if (currentView is CoordinatorLayout) {
                parentView = currentView
                break
            } else if (currentView is FrameLayout) {
                if (currentView.id == android.R.id.content) {
                    parentView = currentView
                    break
                } else {
                    parentView = currentView
                }
            }

            // The walk ends when the parent is not a View, which is the case at the top of the
            // window's hierarchy.
            currentView = currentView.parent as? View ?: break
        }

        // Null here means neither the view nor any ancestor is a FrameLayout or a
        // CoordinatorLayout.
        if (parentView == null) {
            throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
        }

        val inflater = LayoutInflater.from(parentView.context)

        val snackbar = Snackbar.make(parentView, "", duration)
        val snackbarView = snackbar.view
        // This relies on the Material layout having a SnackbarContentLayout as its first child;
        // the unchecked casts throw a ClassCastException otherwise.
        val contentView = (snackbarView as ViewGroup).getChildAt(0) as SnackbarContentLayout
        val messageView = contentView.messageView
        messageView.text = ""

        snackbar.duration = duration
        val horizontalMargin = 16.dp
        val verticalMargin = 8.dp
        snackbar.animationMode = 0

        // Custom layout which serves as the toast view.
        val toastLayout = LinearLayout(context)
        // FrameLayout params are used because the row is added directly to the snackbar's layout,
        // which is a FrameLayout.
        toastLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        // Only the horizontal padding is replaced; the row keeps its existing top and bottom
        // padding.
        toastLayout.setPadding(18.dp, toastLayout.paddingTop, 18.dp, toastLayout.paddingBottom)
        toastLayout.orientation = LinearLayout.HORIZONTAL

        val typeImageView = ImageView(context)
        typeImageView.layoutParams = LinearLayout.LayoutParams(20.dp, 20.dp).apply {
            topMargin = 2.dp
        }

        // SILENT reuses the error icon, tint and background.
        val imageRes = when (toast.type) {
            MessageLevel.ERROR -> R.drawable.ic_close
            MessageLevel.INFO -> R.drawable.ic_info_toast
            MessageLevel.SUCCESS -> R.drawable.ic_check
            MessageLevel.SILENT -> R.drawable.ic_close
        }
        typeImageView.setImageResource(imageRes)

        val tint = when (toast.type) {
            MessageLevel.ERROR -> context.getColor(R.color.red_400)
            MessageLevel.INFO -> context.themeColor(R.attr.colorPrimary)
            MessageLevel.SUCCESS -> context.themeColor(R.attr.colorGreen)
            MessageLevel.SILENT -> context.getColor(R.color.red_400)
        }
        typeImageView.imageTintList = ColorStateList.valueOf(tint)
        toastLayout.addView(typeImageView)

        val textView = TextView(context)
        // The full width takes the rest of the row after the 20dp icon and the 18dp start margin.
        textView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
            marginStart = 18.dp
        }
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.textSize = 14f
        textView.text = toast.message

        toastLayout.addView(textView)

        val background = when (toast.type) {
            MessageLevel.ERROR -> context.getDrawable(R.drawable.toast_background_corner_error)
            MessageLevel.INFO -> context.getDrawable(R.drawable.toast_background_corner_info)
            MessageLevel.SUCCESS -> context.getDrawable(R.drawable.toast_background_corner_success)
            MessageLevel.SILENT -> context.getDrawable(R.drawable.toast_background_corner_error)
        }

        snackbarView.background = background
        val snackbarLayout = snackbarView as SnackbarLayout
        snackbarLayout.layoutParams = (snackbarLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            marginStart = horizontalMargin
            marginEnd = horizontalMargin
            topMargin = 0
            // The margin is the host view's own bottom margin plus 8dp plus the extra, truncated.
            // At density 2 with no margin and an extra of 10.5, this gives 0 + (16 + 10.5) = 26.
            bottomMargin = ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) + (verticalMargin + extraBottomMargin).toInt()
        }

        // Posting defers the loop until after this constructor has added the toast row. The
        // identity check then leaves only that row visible.
        snackbarLayout.post {
            // Hide the snackbar's own empty content so that only the toast view is shown.
            for (index in 0 until snackbarLayout.childCount) {
                val child = snackbarLayout.getChildAt(index)
                if (child !== toastLayout) child.visibility = View.GONE
            }
        }
        // The spot shadow color property exists only from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            snackbarLayout.outlineSpotShadowColor = context.getColor(R.color.black_25)
        }
        snackbarLayout.translationZ = 8f.dp

        // Index 0 places the row ahead of the built-in content layout.
        snackbarLayout.addView(toastLayout, 0)

        // A tap anywhere on the bar dismisses it, not only a tap on the text.
        snackbarLayout.setOnClickListener {
            // Manual dismiss event
            snackbar.dismiss()
        }
        this.snackbar = snackbar

        // Without an owner, nothing here dismisses the bar except the duration or a tap.
        owner?.lifecycle?.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) = Unit
    override fun onStart(owner: LifecycleOwner) = Unit
    override fun onResume(owner: LifecycleOwner) = Unit
    override fun onPause(owner: LifecycleOwner) = Unit
    override fun onStop(owner: LifecycleOwner) = Unit
    override fun onDestroy(owner: LifecycleOwner) {
        snackbar.dismiss()
        // Unregistering keeps the destroyed owner's lifecycle from holding this observer.
        this.owner?.lifecycle?.removeObserver(this)
    }
}
