package app.stats2

import android.content.Context
import com.bumptech.glide.d_2

/**
 * The confirmation dialog under the named-argument form the storage screen calls: the positive
 * text and the theme fall back to the dialog's defaults when not given; there is no negative
 * action (d_2.p0 mask bits 2, 8 and 0x10).
 */
fun confirmDialog(
    activity: Context,
    message: String?,
    positiveButtonTextId: Int? = null,
    themeResId: Int? = null,
    positiveAction: () -> Any?,
) {
    var mask = 0x10
    if (positiveButtonTextId == null) mask = mask or 2
    if (themeResId == null) mask = mask or 8
    d_2.p0(activity, message, positiveButtonTextId ?: 0, themeResId ?: 0, null, positiveAction, mask)
}
