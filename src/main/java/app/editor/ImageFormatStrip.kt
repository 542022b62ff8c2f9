/*
 * Horizontally scrolling row of AttachmentView images, built from the images list whenever it is
 * assigned. With an extendedTextInput set, the row is editable: each image enables options that
 * report the image and this strip to onRemoveImage, and a trailing 120dp plus tile calls the
 * input's onAddImageClick. Without an input, images keep their width, fill the height, sit 16dp
 * apart and have no stroke. setFormats reads extendedTextInput while building, so the input must
 * be assigned before images.
 */
package app.editor

import app.model.AttachmentRef
import app.util3.animate
import util.thread.dpToPx
import app.work.data.resolveColor
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.input.ExtendedTextInput

class ImageFormatStrip(context: Context) : HorizontalScrollView(context, null, 0) {

    private val container = LinearLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        orientation = LinearLayout.HORIZONTAL
    }

    var extendedTextInput: ExtendedTextInput? = null
    /**
     * The setter adds views for the new list to whatever the container already holds, whereas
     * refresh clears the container first.
     */
    var images: List<AttachmentRef>? = null
        set(value) {
            field = value
            value?.let { setFormats(it) }
        }
    /**
     * This receives the removed AttachmentRef and this strip, the argument order
     * AttachmentActionHandler kind 0 casts to.
     */
    var onRemoveImage: ((Any?, Any?) -> Unit)? = null
    /**
     * This receives the tapped image's index within the list as it was when the views were built.
     */
    var onAddInGallery: ((Any?) -> Any?)? = null

    init {
        addView(container)
    }

    private fun setFormats(images: List<AttachmentRef>) {
        images.forEachIndexed { index, image ->
            context.apply {
                container.addView(
                    AttachmentView(context).apply {
                        // The strip's own input, not the one of the attachment view being built
                        val input = this@ImageFormatStrip.extendedTextInput
                        if (input != null) {
                            extendedTextInput = input
                            type = 1
                            onOptionsClick = { _: View?, _: AttachmentView? ->
                                this@ImageFormatStrip.onRemoveImage?.invoke(image, this@ImageFormatStrip)
                            }
                        } else {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT,
                            ).apply {
                                // Only images after the first get a gap, for example index 0 gets
                                // 0 and index 2 gets 16dp.
                                marginStart = if (index > 0) context.dpToPx(16) else 0
                            }
                            strokeWidth = 0f
                        }
                        // The options control appears only in editable mode, that is, only when an
                        // input is set.
                        setOptionsEnabled(this@ImageFormatStrip.extendedTextInput != null)
                        imageFormat = image
                        setOnClickListener {
                            this@ImageFormatStrip.onAddInGallery?.invoke(index)
                        }
                    }
                )
            }
        }
        // The plus tile goes after all images, so it always ends the row in editable mode.
        if (extendedTextInput != null) {
            container.addView(
                FrameLayout(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        context.dpToPx(120),
                        context.dpToPx(120),
                    ).apply {
                        topMargin = context.dpToPx(12)
                        marginEnd = 0
                        marginStart = context.dpToPx(4)
                    }
                    background = context.getDrawable(R.drawable.bg_wireframe_round_30)
                    backgroundTintList = ColorStateList.valueOf(
                        context.resolveAttr(R.attr.colorFill12)
                    )
                    animate(0.97f)
                    addView(
                        ImageView(context).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                context.dpToPx(14),
                                context.dpToPx(14),
                            ).apply {
                                gravity = Gravity.CENTER
                            }
                            setImageResource(R.drawable.ic_light_system_plus)
                            imageTintList = ColorStateList.valueOf(
                                context.resolveAttr(R.attr.colorLabelSecondary)
                            )
                        }
                    )
                    setOnClickListener {
                        extendedTextInput?.callback?.onAddImageClick(this@ImageFormatStrip)
                    }
                }
            )
        }
    }

    /**
     * The search matches on attachment equality, skips the plus tile through the type check, and
     * returns the first match or null.
     */
    fun findFormatView(format: AttachmentRef) = container.children.find {
        it is AttachmentView && it.imageFormat?.attachment == format.attachment
    } as? AttachmentView

    /**
     * Needed after the images list is changed in place, since the setter only runs on
     * reassignment.
     */
    fun refresh() {
        container.removeAllViews()
        images?.let { setFormats(it) }
    }
}
