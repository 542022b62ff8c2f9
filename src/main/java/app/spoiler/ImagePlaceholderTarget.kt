/*
 * Glide target that hands a sticker image, or a fallback built when loading fails, to the
 * handler's text view for a fixed position. Both outcomes go through applyDrawable. applyDrawable
 * never inserts the drawable directly: while the text is null it registers a StickerTextWatcher,
 * and otherwise it queues a PreDrawAction that runs once before the view's next draw.
 */
package app.spoiler

import androidx.core.view.OneShotPreDrawListener
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import app.work.data.ThemeAttrs
import callbacks.PreDrawAction
import app.spoiler.StickerTextWatcher
import app.ui.util.AppUtils
import util.thread.DimensionUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ru.zenvavo.R

class ImagePlaceholderTarget(
    val handler: StickerTagHandler,
    val position: Int,
) : CustomTarget<Drawable>() {

    fun applyDrawable(drawable: Drawable) {
        // Returns silently when the handler has no settings; the text view itself is still
        // asserted non-null.
        val renderer = handler.settings ?: return
        if (renderer.textView!!.text == null) {
            // Text is not set yet: insert the drawable once it changes
            renderer.textView!!.addTextChangedListener(StickerTextWatcher(handler, drawable, position))
        } else {
            val view = renderer.textView!!
            OneShotPreDrawListener.add(view, PreDrawAction(view, handler, renderer, this, drawable))
        }
    }

    override fun onLoadFailed(drawable: Drawable?) {
        val emptyDrawable = GradientDrawable()
        // The fallback is sized 100 by 100 dp, the same as the placeholder StickerTagHandler
        // inserts, so it takes up the same space.
        emptyDrawable.setBounds(0, 0, DimensionUtils.dp(100), DimensionUtils.dp(100))
        val renderer = handler.settings!!
        val view: View = renderer.textView!!
        // mutate() keeps the tint below from changing other users of this resource drawable.
        val imageContent = view.context.getDrawable(2131231070)?.mutate()
        if (imageContent != null) {
            val context = handler.settings!!.textView!!.context
            imageContent.setTint(AppUtils.applyAlpha(0.2f, ThemeAttrs.resolveColor(context, R.attr.textColorAccent)))
        }
        val layerDrawable = LayerDrawable(arrayOf<Drawable?>(emptyDrawable, imageContent))
        // Layer 1, the icon, is drawn 24 dp square and centred inside the 100 dp background;
        // gravity 17 is Gravity.CENTER.
        layerDrawable.setLayerSize(1, DimensionUtils.dp(24), DimensionUtils.dp(24))
        layerDrawable.setLayerGravity(1, 17)
        applyDrawable(layerDrawable)
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        applyDrawable(resource)
    }

    override fun onLoadCleared(drawable: Drawable?) {
    }
}
