package com.bumptech.glide

import android.content.Context

/** Dialog helpers of the app's screens, on the shared helpers of [d_2]. */
object AppHelpers {
    /**
     * The confirm dialog: [message], the positive button [positiveResId] running [positiveAction],
     * [negativeAction] on the negative one; [mask] picks defaults as in d_2.p0.
     */
    @JvmStatic
    fun showConfirmationDialog(
        context: Context,
        message: String?,
        positiveResId: Int,
        themeResId: Int,
        negativeAction: (() -> Unit)?,
        positiveAction: () -> Any?,
        mask: Int,
    ) = d_2.p0(context, message, positiveResId, themeResId, negativeAction, positiveAction, mask)
}
