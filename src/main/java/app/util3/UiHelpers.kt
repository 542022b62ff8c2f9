package app.util3

import android.content.Context
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.AttrRes
import app.work.data.ThemeAttrs

/** Small UI helpers of the review editor. */
object UiHelpers {
    /** The colour of theme attribute [attr]. */
    @JvmStatic
    fun resolve(context: Context, @AttrRes attr: Int): Int = ThemeAttrs.resolveColor(context, attr)

    /** The request of the system image picker: still images only. */
    @JvmStatic
    fun createPermissionRequest(): PickVisualMediaRequest =
        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
}
