/*
 * Creates one Android object from a Context on each call, picked by kind. Kinds 0 and 3 return the
 * notification manager, and kinds 1 and 2 return a tinted ImageView. Any other kind returns a
 * stroke Paint. The views and paints are new on every call.
 */
package app.platform

import android.app.NotificationManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.widget.ImageView
import app.work.data.ThemeAttrs
import util.thread.DimensionUtils

/** Builds one context-bound object, chosen by [kind]. */
class ContextServiceFactory(
    @JvmField val context: Context,
    @JvmField val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            // The cast throws if getSystemService returns null.
            0 -> context.getSystemService("notification") as NotificationManager
            1 -> {
                val imageView = ImageView(context)
                imageView.setImageResource(2131231010)
                // The tint comes from a theme attribute resolved against this context, so it
                // follows the context's theme.
                imageView.setImageTintList(ColorStateList.valueOf(ThemeAttrs.resolveColor(context, 2130969741)))
                imageView
            }
            2 -> {
                val imageView2 = ImageView(context)
                imageView2.setImageResource(2131231010)
                imageView2.setImageTintList(ColorStateList.valueOf(ThemeAttrs.resolveColor(context, 2130969741)))
                imageView2
            }
            3 -> context.getSystemService("notification") as NotificationManager
            else -> {
                val paint = Paint()
                paint.setColor(-65281)
                paint.setStyle(Paint.Style.STROKE)
                // dpToPx converts 1 dp to pixels, so the stroke keeps the same physical width on
                // any screen density.
                paint.setStrokeWidth(DimensionUtils.dpToPx(context, 1f))
                paint
            }
        }
    }
}
