/*
 * A Glide target that turns a loaded bitmap into a rounded drawable and sets it as the start
 * compound drawable of a radio button, keeping the end drawable already held in the shared ref.
 * The created drawable is stored back into the caller's ref holder, so the caller can see it after
 * the load. Its size comes from the item's iconSize when positive, otherwise from the section's. A
 * cleared load leaves the button as it is.
 */
package app.pages.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.radiobutton.MaterialRadioButton
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.widgets.controls.MenuItem
import util.thread.dp

class IconBitmapTarget(
    private val iconDrawableRef: Ref.ObjectRef<Drawable?>,
    private val button: MaterialRadioButton,
    private val item: MenuItem,
    private val sectionView: ControlsSection2,
    private val endDrawableRef: Ref.ObjectRef<Drawable?>
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val icon = resource
        iconDrawableRef.element = RoundedBitmapDrawableFactory.create(button.context.resources, icon)
        // Width and height use the same choice, so the bounds are square: with item.iconSize 0 and
        // section iconSize 48, the bounds are 48x48.
        val width = if (item.iconSize > 0) item.iconSize else sectionView.iconSize
        val height = if (item.iconSize > 0) item.iconSize else sectionView.iconSize
        val iconDrawable = iconDrawableRef.element
        iconDrawable?.setBounds(0, 0, width, height)
        val roundedDrawable = iconDrawableRef.element as? RoundedBitmapDrawable
        if (roundedDrawable != null) {
            // A radius of half the side makes the square icon a circle, e.g. 48 gives 24; the
            // check skips the setter when the value is already equal.
            val cornerRadius = (if (item.iconSize > 0) item.iconSize else sectionView.iconSize) / 2f
            if (roundedDrawable.cornerRadius != cornerRadius) {
                roundedDrawable.cornerRadius = cornerRadius
            }
        }
        (iconDrawableRef.element as? RoundedBitmapDrawable)?.apply {
            setAntiAlias(true)
        }
        button.compoundDrawablePadding = 12.dp
        button.setCompoundDrawables(iconDrawableRef.element, null, endDrawableRef.element, null)
        // Only the start padding is replaced with the section's horizontal padding; top, right and
        // bottom keep their current values.
        button.setPadding(
            sectionView.itemHorizontalPadding,
            button.paddingTop,
            button.paddingRight,
            button.paddingBottom
        )
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
